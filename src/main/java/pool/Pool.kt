package pool

/**
 * SimplePool is unsynchronized; SynchronizedPool guards both operations with one lock.
 */
internal interface Pool<T: Any> {
    /**
     * Acquire an instance. Returns `null` when pool is empty.
     */
    fun acquire(): T?

    /**
     * Release an instance to the pool. Returns `false` if the pool is full.
     */
    fun release(instance: T): Boolean
}
