package app.basket.events

/**
 * Internal stateless data object; one shared instance marks the animation shown.
 */
internal data object StrikeThroughPriceAnimationShownEvent : BasketEvent()
