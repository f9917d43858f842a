package app.basket.events

/**
 * Single shared instance with no payload; as a plain object its toString is the default class name
 * and hash.
 */
object BasketClosedEvent : BasketEvent()
