package app.basket.events

/**
 * Stateless data object extending BasketEvent, unlike ConsentAcceptedEvent's BasketItemEvent
 * parent.
 */
data object ConsentAcceptedMenuEvent : BasketEvent()
