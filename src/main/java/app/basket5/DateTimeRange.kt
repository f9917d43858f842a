/*
 * Pairs a start and an end kept as raw strings. Equality compares the text exactly, so no date is
 * parsed and no start-before-end rule is checked here.
 */
package app.basket5

class DateTimeRange(
    val start: String,
    val end: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateTimeRange) return false
        if (start != other.start) return false
        if (end != other.end) return false
        return true
    }

    /**
     * Hashes both strings so that ranges that are equal by text hash alike.
     */
    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        return "DateTimeRange(start=$start, end=$end)"
    }
}
