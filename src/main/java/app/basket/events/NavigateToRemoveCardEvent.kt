package app.basket.events

/**
 * Data object: a single instance with a generated toString and equals.
 */
data object NavigateToRemoveCardEvent : BasketEvent()
