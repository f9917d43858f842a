/*
 * Wraps another formatter, adding a predicate on the value and an always-output-sign flag.
 */
package formatting

class SignFormatter<T>(
    private val formatter: Formatter<T>,
    private val allSubFormatsNegative: (value: T) -> Boolean,
    private val alwaysOutputSign: Boolean,
) : Formatter<T>
