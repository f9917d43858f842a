package app.order.codes

import order.tracking.ValueProvider

public enum class FeeType(public override val value: String) : ValueProvider {
    DONATION("Donation"),
    FEE("Fee"),

    /**
     * Fallback case for unknown or missing fee type values.
     */
    UNKNOWN("UNKNOWN"),
    ;

    public companion object {
        /**
         * Ignores case, so "donation" gives DONATION; anything else, or null, gives UNKNOWN.
         */
        public fun fromValue(value: String?): FeeType =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
