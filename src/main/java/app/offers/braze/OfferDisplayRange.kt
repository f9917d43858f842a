/*
 * Time-of-day window whose equality depends on both start and end. Both fields are lateinit and
 * only read here, so the getters, equals, hashCode and toString throw
 * UninitializedPropertyAccessException until both are assigned.
 */
package app.offers.braze

import java.time.LocalTime

public class OfferDisplayRange {
    private lateinit var start: LocalTime

    private lateinit var end: LocalTime

    public fun getEnd(): LocalTime = end

    public fun getStart(): LocalTime = start

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferDisplayRange) return false

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfferDisplayRange(start=$start, end=$end)"
    }
}
