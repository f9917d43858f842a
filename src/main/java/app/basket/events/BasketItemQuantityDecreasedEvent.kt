/*
 * Carries the display item whose quantity went down; as a data class, two events are equal when
 * their items are equal.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.DisplayBasketItem

data class BasketItemQuantityDecreasedEvent(val item: DisplayBasketItem) : BaseEvent()
