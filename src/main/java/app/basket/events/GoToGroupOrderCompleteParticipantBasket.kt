package app.basket.events

/**
 * GroupOrderEvent is an interface, so this object calls no superclass constructor.
 */
data object GoToGroupOrderCompleteParticipantBasketEvent : GroupOrderEvent
