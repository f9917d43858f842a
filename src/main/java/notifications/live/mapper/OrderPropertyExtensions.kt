/*
 * Extension properties on Order and OrderStatusInfo, each reading a single value or flag from the
 * order's nested information, restaurant, basket or status data.
 */
package notifications.live.mapper

import app.basket5.Order
import app.basket5.OrderStatusInfo

val Order.titleText: String?
    get() = information.deliveryCode

val Order.isDeliveryCodeAvailable: Boolean
    get() = information.isDeliveryCodeAvailable

val Order.isOrderCancelled: Boolean
    get() = information.isForDelivery

val Order.isOrderDelivered: Boolean
    get() = restaurantInfo.isGrocery

/**
 * Regular items plus substitutions must total more than 0, and a null substitution list counts as
 * 0, so 0 items with 2 substitutions gives true.
 */
val Order.hasItemsOrNotes: Boolean
    get() = (basketInfo.summary.items.size
        + (basketInfo.summary.substitutionItems?.substitutions?.size ?: 0)) > 0

val Order.isOutOfStock: Boolean
    get() = basketInfo.hasUnavailableItems

/**
 * The delivery code may show while the order is still active.
 */
val OrderStatusInfo.isDeliveryCodeEligible: Boolean
    get() = isActive
