/*
 * A Formatter holding one fixed string, constructed for any value type T.
 */
package formatting

class LiteralFormatter<T>(private val string: String) : Formatter<T>
