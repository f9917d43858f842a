package app.basket.events

/**
 * Data object, so toString prints just its name, unlike plain objects.
 */
data object ServiceFeesInfoSelectedEvent : BasketEvent()
