package app.basket.events

/**
 * A data object has one instance and prints its own name.
 */
data object StadiumMapDialogEvent : BasketEvent()
