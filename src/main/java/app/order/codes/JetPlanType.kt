package app.order.codes

import order.tracking.ValueProvider

public enum class JetPlanType(public override val value: String) : ValueProvider {
    JET_PLUS("JET_PLUS"),

    /**
     * Fallback case for unknown, missing, or forward-compatible Jet plan type values.
     */
    UNKNOWN("UNKNOWN"),
    ;

    public companion object {
        /**
         * Case-insensitive match on value; null or unrecognised input returns UNKNOWN.
         */
        public fun fromValue(value: String?): JetPlanType =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
