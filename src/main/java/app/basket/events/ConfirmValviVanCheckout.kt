package app.basket.events

/**
 * A data object, so every confirmation is one shared, equal instance.
 */
data object ConfirmValviVanCheckout : BasketEvent()
