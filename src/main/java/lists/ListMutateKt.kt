package lists

/**
 * A changed copy of the list: [block] runs on a mutable copy, the list itself stays as it is.
 */
inline fun <T> List<T>.mutate(block: MutableList<T>.() -> Unit): List<T> = toMutableList().apply(block)
