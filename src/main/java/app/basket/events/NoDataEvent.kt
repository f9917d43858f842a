/*
 * Payload-free plain object extending BasketEvent, with identity-based equality.
 */
package app.basket.events


import app.basket.event.BasketEvent
object NoDataEvent : BasketEvent()
