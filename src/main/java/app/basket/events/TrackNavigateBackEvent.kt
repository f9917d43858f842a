/*
 * A stateless basket event declared as a data object, with equality across instances and readable
 * toString.
 */
package app.basket.events


import app.basket.event.BasketEvent
data object TrackNavigateBackEvent : BasketEvent()
