/*
 * Holds a Long behind a private lock and offers conditional updates: raiseTo only moves it up,
 * lowerTo only moves it down, and lowerIfOriginal also accepts any value while the Long still
 * equals its initial value.
 */
package app.cache4

class LockedLong(value: Long) {

    private val lock = Any()
    private val initialValue = value

    var value: Long = value
        get() = synchronized(lock) { field }
        set(value) {
            synchronized(lock) { field = value }
        }

    fun raiseTo(value: Long): Boolean {
        synchronized(lock) {
            return if (this.value < value) {
                this.value = value
                true
            } else {
                false
            }
        }
    }

    fun lowerTo(value: Long): Boolean {
        synchronized(lock) {
            return if (this.value > value) {
                this.value = value
                true
            } else {
                false
            }
        }
    }

    /**
     * Example: built with 0 and still 0, lowerIfOriginal(50) sets 50. A later lowerIfOriginal(70)
     * fails because 50 is neither the initial value nor above 70.
     */
    fun lowerIfOriginal(value: Long): Boolean {
        synchronized(lock) {
            return if (this.value == initialValue || this.value > value) {
                this.value = value
                true
            } else {
                false
            }
        }
    }
}
