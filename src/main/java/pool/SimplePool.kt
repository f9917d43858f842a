/*
 * Fixed-capacity stack of reusable instances with no locking of its own. release pushes onto the
 * top, acquire pops the most recently released instance, and size counts the filled slots.
 */
package pool

internal open class SimplePool<T: Any>(maxPoolSize: Int): Pool<T> {

    private val pool: Array<Any?>
    private var size: Int = 0

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        pool = arrayOfNulls<Any?>(maxPoolSize)
    }

    override fun acquire(): T? {
        if (size > 0) {
            val lastIndex = size - 1
            // The slot is nulled after popping so the pool keeps no reference to an instance it
            // handed out.
            val instance = pool[lastIndex] as T
            pool[lastIndex] = null
            size--
            return instance
        }
        return null
    }

    override fun release(instance: T): Boolean {
        // An identity check over the filled slots, linear in size, throws on a double release
        // before capacity is checked.
        if (contains(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    private operator fun contains(instance: T) : Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }
}
