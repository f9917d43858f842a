package app.basket.events

/**
 * position is a plain Int with no range check here.
 */
data class TrackBranoTixSnowplowListImpression(val variationId: String, val position: Int) : BasketEvent()
