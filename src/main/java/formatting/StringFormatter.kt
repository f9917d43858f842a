/*
 * A Formatter holding a function that maps each value to a nullable string.
 */
package formatting

class StringFormatter<T>(private val string: (value: T) -> String?) : Formatter<T>
