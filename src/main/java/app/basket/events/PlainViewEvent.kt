/*
 * Payload-free basket event; as a plain object it has one shared instance.
 */
package app.basket.events


import app.basket.event.BasketEvent
object PlainViewEvent : BasketEvent()
