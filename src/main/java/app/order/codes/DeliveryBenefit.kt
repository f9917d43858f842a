/*
 * Holds delivery-benefit values; fromValue matches "unlimitedFreeDelivery" in any letter case.
 */
package app.order.codes

import order.tracking.ValueProvider

public enum class DeliveryBenefit(public override val value: String) : ValueProvider {
    UNLIMITED_FREE_DELIVERY("unlimitedFreeDelivery"),

    /**
     * Fallback case for unknown, missing, or forward-compatible delivery-benefit values.
     */
    UNKNOWN("UNKNOWN"),
    ;

    public companion object {
        /**
         * Null, "UNKNOWN" or any unrecognised string resolves to UNKNOWN.
         */
        public fun fromValue(value: String?): DeliveryBenefit =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
