/*
 * A Formatter holding an ordered list of child formatters for the same value type.
 */
package formatting

class ListFormatter<T>(private val formatters: List<Formatter<T>>) : Formatter<T>
