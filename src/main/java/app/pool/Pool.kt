package app.pool

/**
 * Pool interface for acquiring/storing objects.
 *
 * @param T The pooled type.
 */
interface Pool<T> {
    /**
     * @return An instance from the pool or null if empty
     */
    fun acquire(): T?

    /**
     * @param instance The instance to release.
     * @return `true` if the instance was added to the pool.
     * `false` if the pool is full.
     */
    fun release(instance: T): Boolean
}
