package extensions

/**
 * The list with [element] added at the end when [condition] holds; otherwise the list as it is.
 */
fun <T> List<T>.plusIf(condition: Boolean, element: T): List<T> = if (condition) this + element else this
