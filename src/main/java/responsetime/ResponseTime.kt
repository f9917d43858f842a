/*
 * Holds a lower and an upper bound, both defaulting to zero.
 */
package responsetime

data class ResponseTime(
    val lower: Long = 0,
    val upper: Long = 0
)
