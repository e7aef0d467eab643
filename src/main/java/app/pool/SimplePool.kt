package app.pool

/**
 * Simple (non-synchronized) implementation of the [Pool] interface.
 *
 * @param T The pooled type.
 * @param maxPoolSize The max number of pooled objects.
 */
open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {
    /** The backing pool.  */
    @JvmField
    val pool: Array<Any?>

    /** The number of pooled objects.  */
    @JvmField
    var size = 0

    /**
     * Creates a new instance.
     * @param maxPoolSize The max number of pooled objects.
     */
    init {
        if (maxPoolSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
        pool = arrayOfNulls(maxPoolSize)
    }

    /**
     * @return An instance from the pool or null if empty
     */
    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        // Last in, first out: the most recently released instance is handed out first.
        if (size > 0) {
            val index = size - 1

            val instance = pool[index] as T

            // Clearing the slot drops the pool's reference, so an acquired object is no longer
            // held here.
            pool[index] = null

            size--
            return instance
        }
        return null
    }

    /**
     * @param instance The instance to release.
     * @return `true` if the instance was added to the pool.
     * `false` if the pool is full.
     * @throws IllegalStateException if the instance is already in the pool.
     */
    override fun release(instance: T): Boolean {
        // Checked before the capacity test, so releasing an already pooled instance throws even
        // when the pool is full.
        if (isInPool(instance)) throw IllegalStateException("Already in the pool!")

        if (size < pool.size) {
            pool[size] = instance
            size++

            return true
        }

        return false
    }

    /**
     * Returns true if an object is in this pool.
     *
     * @param instance The instance lookup.
     * @return True if the object in the pool.
     */
    fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            // Identity, not equals: two equal but distinct objects can both be pooled.
            if (pool[i] === instance) return true
        }

        return false
    }
}
