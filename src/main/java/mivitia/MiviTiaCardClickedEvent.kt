/*
 * Analytics UI event carrying the clicked post-order offer, the screen name and an optional
 * tracking context.
 */
package mivitia

import app.offers.braze.PostOrderOffer
import evtevex.PostOrderTrackingContext

internal data class MiviTiaCardClickedEvent(
    val miviTiaCard: PostOrderOffer,
    val screenName: String,
    val trackingContext: PostOrderTrackingContext?,
) : MiviTiaCardType()
