/*
 * A Formatter built from an Int extractor for the value, a digit count and a base.
 */
package formatting

class NumberFormatter<T>(
    private val number: (value: T) -> Int,
    private val digits: Int,
    private val base: Int,
) : Formatter<T>
