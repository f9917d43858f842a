package app.order.ui

import app.basket5.Order
import app.basket5.OrderType

/**
 * Small domain Utility for Dine In Order
 */
internal fun isDineIn(order: Order) = order.information.serviceType == OrderType.DINE_IN
