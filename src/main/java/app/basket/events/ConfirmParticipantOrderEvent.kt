package app.basket.events

/**
 * A data object, so it is one equal instance that prints its name.
 */
data object ConfirmParticipantOrderEvent : BasketEvent()
