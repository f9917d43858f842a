package app.basket.events

/**
 * Plain object singleton; every clear emits the same payload-free instance.
 */
object BasketClearedEvent : BasketEvent()
