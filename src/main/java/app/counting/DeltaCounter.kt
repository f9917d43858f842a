/*
 * Mutable Int counter; add sums a signed delta into count.
 */
package app.counting

data class DeltaCounter(
    var count: Int = 0,
) {

    fun add(that: Int) {
        this.count += that
    }
}
