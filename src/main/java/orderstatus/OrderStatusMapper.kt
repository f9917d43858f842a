/*
 * Maps an order's status code to the DisplayStatus string resource shown for it, using two flags:
 * whether the order is for delivery and whether the restaurant is a grocery. orderStatusFor groups
 * the statuses and sends the cases that depend on those flags to small private helpers. Only the
 * assumed-completed grocery delivery case fills stringArgs, using the brand name from the injected
 * provider.
 */
package orderstatus

import app.basket5.Order
import app.order.codes.OrderStatus
import app.orders.resources.OrdersStringResourceIds
import app.resources.orders.OrdersStrings
import app.prileno.buttons.OrderItem.DisplayStatus
import app.branding2.BrandStringProvider

class OrderStatusMapper(private val variantStringPicker: BrandStringProvider) {

    fun orderStatusFor(order: Order): DisplayStatus {
        val delivery = order.information.isForDelivery
        val grocery = order.restaurantInfo.isGrocery

        // The when is used as an expression and has no else branch, so every OrderStatus value
        // must be listed here; a new status will not compile until it is mapped.
        return when (order.statusInfo.status) {
            OrderStatus.UNKNOWN,
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.PROCESSING,
            OrderStatus.PRE_ORDER_PENDING -> DisplayStatus(
                resId = OrdersStrings.orders_delivery_status_order_created_title
            )

            // Grocery orders in these states already show the trackable processing title, while
            // other orders keep the order-created title until a driver is assigned.
            OrderStatus.ACCEPTED,
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.DUE_DATE_DELAYED,
            OrderStatus.ASSIGNING_DRIVER -> acceptedStatus(grocery)

            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_RESTAURANT -> DisplayStatus(
                resId = OrdersStrings.orders_delivery_status_processing_title_trackable_order
            )

            OrderStatus.ON_ITS_WAY,
            OrderStatus.DRIVER_AT_CUSTOMER -> DisplayStatus(
                resId = OrdersStrings.orders_delivery_status_delivering_title
            )

            OrderStatus.ORDER_READY -> DisplayStatus(
                resId = OrdersStrings.orders_delivery_status_ready_to_collection_title
            )

            OrderStatus.ASSUMED_COMPLETED -> assumedCompletedStatus(delivery, grocery)

            OrderStatus.COMPLETED,
            OrderStatus.DELIVERED -> completedStatus(delivery)

            OrderStatus.CANCELED -> canceledStatus(grocery)

            OrderStatus.DECLINED -> declinedStatus(grocery)
        }
    }

    private fun acceptedStatus(grocery: Boolean): DisplayStatus {
        return if (grocery) {
            DisplayStatus(resId = OrdersStrings.orders_delivery_status_processing_title_trackable_order)
        } else {
            DisplayStatus(resId = OrdersStrings.orders_delivery_status_order_created_title)
        }
    }

    /**
     * Example: a grocery delivery gets the groceries-completed text with the brand name as its
     * argument, a non-grocery delivery gets the generic completed text, and any collection order,
     * grocery or not, gets the ready-for-collection title.
     */
    private fun assumedCompletedStatus(delivery: Boolean, grocery: Boolean): DisplayStatus {
        return when {
            delivery && grocery -> DisplayStatus(
                resId = OrdersStrings.orders_delivery_status_completed_groceries,
                stringArgs = variantStringPicker.brandName
            )
            delivery -> DisplayStatus(resId = OrdersStrings.orders_delivery_status_completed_order)
            else -> DisplayStatus(resId = OrdersStrings.orders_delivery_status_ready_to_collection_title)
        }
    }

    /**
     * Canceled and declined non-grocery orders share the same last-order cancelled label; only
     * grocery orders get separate texts, and both come from OrdersStringResourceIds rather than
     * OrdersStrings.
     */
    private fun canceledStatus(grocery: Boolean): DisplayStatus {
        return DisplayStatus(
            resId = if (grocery) OrdersStringResourceIds.orders_cancelled_order_cancelled
            else OrdersStringResourceIds.orders_label_last_order_status_cancelled
        )
    }

    /**
     * Only delivery decides between delivered and collected here; the grocery flag plays no part.
     */
    private fun completedStatus(delivery: Boolean): DisplayStatus {
        return DisplayStatus(
            resId = if (delivery) OrdersStrings.orders_delivery_status_delivered_title
            else OrdersStrings.orders_delivery_status_order_collected_title
        )
    }

    private fun declinedStatus(grocery: Boolean): DisplayStatus {
        return DisplayStatus(
            resId = if (grocery) OrdersStringResourceIds.orders_cancelled_unsuccessful_order
            else OrdersStringResourceIds.orders_label_last_order_status_cancelled
        )
    }
}
