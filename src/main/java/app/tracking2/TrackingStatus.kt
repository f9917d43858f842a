/*
 * Enumerates eighteen order tracking statuses, including Unknown; the companion object has no
 * body. Declaration order sets each constant's ordinal, so reordering them changes any
 * ordinal-based comparison.
 */
package app.tracking2

enum class TrackingStatus {
    Accepted,
    AssigningDriver,
    AssumedCompleted,
    AwaitingPayment,
    Canceled,
    Completed,
    Declined,
    Delivered,
    DriverArrivingAtCustomer,
    DriverArrivedAtRestaurant,
    DriverAssigned,
    DueDateChanged,
    DueDateDelayed,
    OnItsWay,
    OrderReady,
    PreOrderPending,
    Processing,
    Unknown;

    companion object
}
