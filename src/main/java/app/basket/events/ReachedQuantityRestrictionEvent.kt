package app.basket.events

/**
 * Carries no data; every emission is the same singleton.
 */
data object ReachedQuantityRestrictionEvent : BasketEvent()
