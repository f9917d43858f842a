/*
 * Public basket event object with no payload and no overridden equality, hashing or string
 * members.
 */
package app.basket.events


import app.basket.event.BasketEvent
public object NoDataEvent2 : BasketEvent()
