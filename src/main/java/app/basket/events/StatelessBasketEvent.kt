/*
 * Stateless singleton basket event; as a plain object it keeps the default identity equality and
 * toString.
 */
package app.basket.events


import app.basket.event.BasketEvent
object StatelessBasketEvent : BasketEvent()
