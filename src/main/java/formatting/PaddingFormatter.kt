/*
 * Wraps another formatter of the same type together with an Int padding amount.
 */
package formatting

class PaddingFormatter<T>(
    private val formatter: Formatter<T>,
    private val padding: Int,
) : Formatter<T>
