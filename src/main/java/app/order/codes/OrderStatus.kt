/*
 * Lists order status values, each carrying its string form for ValueProvider. fromValue turns a
 * string into a constant, and OrderStatusMapper then maps that constant to a tracking status.
 */
package app.order.codes

import order.tracking.ValueProvider

public enum class OrderStatus(public override val value: String) : ValueProvider {
    ACCEPTED("Accepted"),
    ASSIGNING_DRIVER("AssigningDriver"),
    ASSUMED_COMPLETED("AssumedCompleted"),
    AWAITING_PAYMENT("AwaitingPayment"),
    CANCELED("Canceled"),
    COMPLETED("Completed"),
    DECLINED("Declined"),
    DELIVERED("Delivered"),
    /**
     * The string is "DriverArrivingAtCustomer", not the constant name, and parsing matches the
     * string.
     */
    DRIVER_AT_CUSTOMER("DriverArrivingAtCustomer"),
    DRIVER_AT_RESTAURANT("DriverArrivedAtRestaurant"),
    DRIVER_ASSIGNED("DriverAssigned"),
    DUE_DATE_CHANGED("DueDateChanged"),
    DUE_DATE_DELAYED("DueDateDelayed"),
    ON_ITS_WAY("OnItsWay"),
    ORDER_READY("OrderReady"),
    PRE_ORDER_PENDING("PreOrderPending"),
    PROCESSING("Processing"),

    /**
     * Fallback case for unknown, missing, or forward-compatible order status values.
     */
    UNKNOWN("Unknown"),
    ;

    public companion object {
        /**
         * Lets Java callers use OrderStatus.fromValue as a static method. Matching ignores case,
         * and null or unmatched input gives UNKNOWN.
         */
        @JvmStatic
        public fun fromValue(value: String?): OrderStatus =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
