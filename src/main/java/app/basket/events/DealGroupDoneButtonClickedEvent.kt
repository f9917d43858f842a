/*
 * Payload-free data object singleton in the BasketItemEvent hierarchy.
 */
package app.basket.events

data object DealGroupDoneButtonClickedEvent : BasketItemEvent()
