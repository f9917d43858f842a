package app.basket.events

/**
 * Singleton event; any subscriber sees the same instance each time.
 */
data object ToDroneNeedToKnowEvent : BasketEvent()
