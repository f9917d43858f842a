package app.order.codes

import order.tracking.ValueProvider

public enum class PartnerOfferType(public override val value: String) : ValueProvider {
    PARTNER_EXCLUSIVE_OFFERS("PARTNER_EXCLUSIVE_OFFERS"),

    /**
     * Fallback case for unknown, missing, or forward-compatible partner offer type values.
     */
    UNKNOWN("UNKNOWN"),
    ;

    public companion object {
        /**
         * Compares against value ignoring case; null, empty or unrecognised input all resolve to
         * UNKNOWN.
         */
        public fun fromValue(value: String?): PartnerOfferType =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
