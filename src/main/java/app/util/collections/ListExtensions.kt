/*
 * Replaces the first element matching block in place, otherwise appends value.
 */
package app.util.collections

inline fun <T> MutableList<T>.addOrReplace(value: T, block: (T) -> Boolean) {
    when (val index = indexOfFirst(block)) {
        -1 -> add(value)
        else -> this[index] = value
    }
}
