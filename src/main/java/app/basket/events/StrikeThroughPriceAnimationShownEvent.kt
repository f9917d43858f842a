/*
 * Payload-free event for the strike-through price animation having been shown; internal, so it is
 * visible only inside this module.
 */
package app.basket.events


import app.basket.event.BasketEvent
internal data object StrikeThroughPriceAnimationShownEvent : BasketEvent()
