/*
 * Basket event whose only payload is a savings value held as a Double.
 */
package app.basket.events


import app.basket.event.BasketEvent
data class TrackPlusSavingsBannerViewEvent(val savingsValue: Double) : BasketEvent()
