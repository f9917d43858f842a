package app.basket.events

/**
 * A plain object, not a data object, so toString prints the default identity form.
 */
object StatelessBasketEvent : BasketEvent()
