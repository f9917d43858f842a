/*
 * Subtracts with a floor of zero, and Int.MAX_VALUE is returned unchanged; for example,
 * 3.saturatingSub(5) is 0.
 */
package app.util.math

fun Int.saturatingSub(other: Int): Int {
    return if (this == Int.MAX_VALUE) {
        this
    } else {
        (this - other).coerceAtLeast(0)
    }
}
