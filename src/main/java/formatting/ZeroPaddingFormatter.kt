package formatting

/**
 * This class takes care of formatting a number using the minimum number of digits.
 *
 * @param number function accepting [T] to return a number to be formatted.
 * @param zeroPadding the minimum number of digits the output intends to take.
 */
class ZeroPaddingFormatter<T>(
    private val number: (value: T) -> Int,
    private val zeroPadding: Int,
) : Formatter<T> {
    /**
     * zeroPadding must lie in 0..9; any other value throws IllegalArgumentException at
     * construction, so every instance holds a valid width.
     */
    init {
        require(zeroPadding >= 0) { "The minimum number of digits ($zeroPadding) is negative" }
        require(zeroPadding <= 9) { "The minimum number of digits ($zeroPadding) exceeds the length of an Int" }
    }
}
