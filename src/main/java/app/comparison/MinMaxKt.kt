/*
 * Returns the larger or smaller of Comparable values, or the largest of several ints; on a tie the
 * first argument is returned.
 */
package app.comparison

fun maxOf(a: Int, vararg other: Int): Int {
    var max = a
    for (it in other) max = Math.max(max, it)

    return max
}

fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    return if (a >= b) a else b
}

fun <T : Comparable<T>> minOf(a: T, b: T): T {
    return if (a <= b) a else b
}

fun <T : Comparable<T>> minOf(a: T, b: T, c: T): T {
    return minOf(a, minOf(b, c))
}
