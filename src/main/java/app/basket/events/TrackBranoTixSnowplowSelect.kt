/*
 * Basket event pairing a variation id with its list position for tracking.
 */
package app.basket.events


import app.basket.event.BasketEvent
data class TrackBranoTixSnowplowSelect(
    val variationId: String,
    val position: Int,
) : BasketEvent()
