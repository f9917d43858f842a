package app.basket.event

/**
 * Sealed; a when over these events can be checked for exhaustiveness.
 */
sealed class BasketEvent
