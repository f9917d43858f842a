/*
 * Maps cancellation reason strings to enum constants, and each constant keeps its string as the
 * value it exposes through ValueProvider.
 */
package app.order.codes

import order.tracking.ValueProvider

public enum class CancellationReason(public override val value: String) : ValueProvider {
    DRIVER_ASSIGNMENT_DELAYED("DriverAssignmentDelayed"),
    ACCEPTANCE_DELAYED("AcceptanceDelayed"),
    DRIVER_ASSIGNMENT_CHANGED("DriverAssignmentChanged"),
    CUSTOMER_ABSENT("CustomerAbsent"),
    CUSTOMER_CANCELED("CustomerCanceled"),
    CUSTOMER_UNREACHABLE("CustomerUnreachable"),
    DRIVER_UNAVAILABLE("DriverUnavailable"),
    RESTAURANT_BUSY("RestaurantBusy"),
    RESTAURANT_CANCELED("RestaurantCanceled"),
    SYSTEM_CANCELED("SystemCanceled"),
    RESTAURANT_DECLINED("RestaurantDeclined"),
    RESTAURANT_REJECTED("RestaurantRejected"),
    CUSTOMER_DECLINED("CustomerDeclined"),

    /**
     * Fallback case for unknown, missing, or forward-compatible cancellation reason values.
     */
    UNKNOWN("Unknown"),
    ;

    public companion object {
        /**
         * Compares case-insensitively, so "customercanceled" gives CUSTOMER_CANCELED; null or any
         * unmatched string gives UNKNOWN, because equals with a null argument is false for every
         * constant.
         */
        public fun fromValue(value: String?): CancellationReason =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
