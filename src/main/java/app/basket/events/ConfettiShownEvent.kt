package app.basket.events

/**
 * No fields, so every send reuses the same single instance.
 */
data object ConfettiShownEvent : BasketEvent()
