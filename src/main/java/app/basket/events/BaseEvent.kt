/*
 * Sealed parent for basket events, so its direct subclasses must share this package and module.
 */
package app.basket.events


import app.basket.event.BasketEvent
sealed class BaseEvent : BasketEvent()
