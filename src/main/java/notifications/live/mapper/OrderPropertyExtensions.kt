package notifications.live.mapper

import app.basket5.Order

val Order.titleText: String
    get() = information.title

val Order.isDeliveryCodeAvailable: Boolean
    get() = information.isDeliveryCodeAvailable

val Order.isOrderCancelled: Boolean
    get() = information.isCancelled

val Order.isOrderDelivered: Boolean
    get() = restaurantInfo.isDelivered

/**
 * Substitutions count toward the total. A null substitution or list counts as zero, so this is
 * false only when both counts are zero.
 */
val Order.hasItemsOrNotes: Boolean
    get() = (basketInfo.norsaRix.items.size
        + (basketInfo.norsaRix.substitution?.substitutions?.size ?: 0)) > 0

val Order.isOutOfStock: Boolean
    get() = restaurantInfo.availability.stockStatus.isOutOfStock
