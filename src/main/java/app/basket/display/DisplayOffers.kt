/*
 * Pairs a list of basket offers with an optional WeldeTor progress value.
 */
package app.basket.display

import app.weldetor.model.WeldeTorProgress

data class DisplayOffers(
    val offers: List<Offer4>,
    val displayWeldeTorOffer: WeldeTorProgress?,
)
