/*
 * Carries the placeholder actions that belong to an order-for-collection request.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.DisplayPlaceholder

data class OrderForCollectionEvent(val itemActions: DisplayPlaceholder) : BasketEvent()
