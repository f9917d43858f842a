/*
 * Maps an order's tracking status to a Lottie animation asset path. Grocery storefronts get a
 * grocery preparing animation for the accepted and driver-assigned stages. The when is an
 * exhaustive expression with no else, so a new status has to be mapped here before this compiles.
 * Finished, cancelled, declined and unknown orders get null, which means no animation.
 */
package app.order.display

import app.tracking2.OrderTracking
import app.tracking2.StorefrontType
import app.tracking2.TrackingStatus.*

internal class OrderTrackingAnimationMapper {

    operator fun invoke(orderTracking: OrderTracking): String? {
        val trackingStatus = orderTracking.tracking.status
        val isGrocery = StorefrontType.Grocery in orderTracking.storefront.types
        return when (trackingStatus) {
            // At these early stages a non-grocery order uses the generic food animation, not the
            // preparing one used once a driver is assigned.
            Accepted,
            AssigningDriver,
            DueDateChanged,
            DueDateDelayed,
                -> if (isGrocery) {
                "animation/order_preparing_grocery.lottie"
            } else {
                "animation/order_food.lottie"
            }
            AwaitingPayment,
            Processing,
                -> "animation/order_asap.lottie"
            DriverArrivedAtRestaurant,
            DriverAssigned,
                -> if (isGrocery) {
                "animation/order_preparing_grocery.lottie"
            } else {
                "animation/order_preparing_food.lottie"
            }
            DriverArrivingAtCustomer,
            OnItsWay,
                -> "animation/order_on_its_way.lottie"
            OrderReady,
                -> "animation/order_collection.lottie"
            PreOrderPending,
                -> "animation/order_scheduled.lottie"
            AssumedCompleted,
            Canceled,
            Completed,
            Declined,
            Delivered,
            Unknown,
                -> null
        }
    }
}
