package app.basket.events

/**
 * BasketEvent2 is an interface, so this object calls no superclass constructor.
 */
data object GoToGroupOrderCompleteParticipantBasketEvent : BasketEvent2
