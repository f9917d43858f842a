/*
 * Signals that the basket was emptied; as a plain object it carries no data and has one shared
 * instance.
 */
package app.basket.events


import app.basket.event.BasketEvent
object BasketClearedEvent : BasketEvent()
