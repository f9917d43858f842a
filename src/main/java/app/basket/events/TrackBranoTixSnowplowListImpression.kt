/*
 * Basket event that records a variation id together with its list position.
 */
package app.basket.events


import app.basket.event.BasketEvent
data class TrackBranoTixSnowplowListImpression(val variationId: String, val position: Int) : BasketEvent()
