/*
 * Turns a parsed OrderStatus into the TrackingStatus used by tracking, one case for each constant.
 */
package app.order.ui

import app.order.codes.OrderStatus
import app.tracking2.TrackingStatus

/**
 * The when has no else branch, so adding an OrderStatus constant stops compilation until a case is
 * added here.
 */
internal fun OrderStatus.toOrderStatus(): TrackingStatus = when (this) {
    OrderStatus.ACCEPTED -> TrackingStatus.Accepted
    OrderStatus.ASSIGNING_DRIVER -> TrackingStatus.AssigningDriver
    OrderStatus.ASSUMED_COMPLETED -> TrackingStatus.AssumedCompleted
    OrderStatus.AWAITING_PAYMENT -> TrackingStatus.AwaitingPayment
    OrderStatus.CANCELED -> TrackingStatus.Canceled
    OrderStatus.COMPLETED -> TrackingStatus.Completed
    OrderStatus.DECLINED -> TrackingStatus.Declined
    OrderStatus.DELIVERED -> TrackingStatus.Delivered
    // The name differs from the constant, but it matches the constant's string value.
    OrderStatus.DRIVER_AT_CUSTOMER -> TrackingStatus.DriverArrivingAtCustomer
    OrderStatus.DRIVER_AT_RESTAURANT -> TrackingStatus.DriverArrivedAtRestaurant
    OrderStatus.DRIVER_ASSIGNED -> TrackingStatus.DriverAssigned
    OrderStatus.DUE_DATE_CHANGED -> TrackingStatus.DueDateChanged
    OrderStatus.DUE_DATE_DELAYED -> TrackingStatus.DueDateDelayed
    OrderStatus.ON_ITS_WAY -> TrackingStatus.OnItsWay
    OrderStatus.ORDER_READY -> TrackingStatus.OrderReady
    OrderStatus.PRE_ORDER_PENDING -> TrackingStatus.PreOrderPending
    OrderStatus.PROCESSING -> TrackingStatus.Processing
    // Strings that fromValue cannot match still reach tracking as Unknown.
    OrderStatus.UNKNOWN -> TrackingStatus.Unknown
}
