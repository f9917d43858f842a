/*
 * A plain object rather than a data object, so its toString shows the default class-name-and-hash
 * form.
 */
package app.basket.events


import app.basket.event.BasketEvent
object NoOpEvent : BasketEvent()
