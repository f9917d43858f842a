package app.basket.events

/**
 * This data object has no payload, so equal events cannot be told apart.
 */
data object SelectUnavailableItem : BasketEvent()
