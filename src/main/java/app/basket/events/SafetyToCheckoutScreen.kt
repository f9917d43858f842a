package app.basket.events

/**
 * Data object: stateless singleton with a readable toString, equal only to itself.
 */
data object SafetyToCheckoutScreen : BasketEvent()
