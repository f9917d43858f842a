package formatting

/**
 * This class takes care of formatting a number using the minimum number of digits.
 */
class PaddedNumberFormatter<T>(
    private val number: (value: T) -> Int,
    private val zeroPadding: Int,
    private val outputPlusOnExceededWidth: Int?,
) : Formatter<T> {
    /**
     * zeroPadding outside 0..9 throws IllegalArgumentException, so no instance is ever built with
     * it.
     */
    init {
        require(zeroPadding >= 0) { "The minimum number of digits ($zeroPadding) is negative" }
        require(zeroPadding <= 9) { "The minimum number of digits ($zeroPadding) exceeds the length of an Int" }
    }
}
