/*
 * Serializes SimplePool's acquire and release on one private lock, so each size check and slot
 * write happen together.
 */
package pool

internal open class SynchronizedPool<T: Any>(maxPoolSize: Int): SimplePool<T>(maxPoolSize) {

    private val lock = Object()

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
