package app.pool

/**
 * Synchronized implementation of the [Pool] interface.
 *
 * @param T The pooled type.
 *
 * @param maxPoolSize The max number of pooled objects.
 */
open class SynchronizedPool<T : Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {
    /** The lock guarding accesses to the backing pool.  */
    @JvmField
    val lock = Any()

    /**
     * @return An instance from the pool or null if empty
     */
    override fun acquire(): T? {
        // Acquire and release hold the same lock, so the duplicate check and the store in release
        // happen as one step.
        synchronized(lock) {
            return super.acquire()
        }
    }

    /**
     * @param instance The instance to release.
     * @return `true` if the instance was added to the pool.
     * `false` if the pool is full.
     */
    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
