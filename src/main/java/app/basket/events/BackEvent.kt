/*
 * BackEvent is a payload-free singleton BasketEvent, so every dispatch shares one instance.
 */
package app.basket.events


import app.basket.event.BasketEvent
public object BackEvent : BasketEvent()
