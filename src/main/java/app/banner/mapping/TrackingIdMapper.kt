/*
 * Turns an API enriched-list tracking ID into a CarouselSource holding the same string, and can be
 * passed straight to map as a function object.
 */
package app.banner.mapping

import app.placement.CarouselSource
import com.privomex.serp.api.api.model.restaurantsearch.ApiEnrichedListTrackingId

object TrackingIdMapper : (ApiEnrichedListTrackingId) -> CarouselSource {
    override fun invoke(trackingId: ApiEnrichedListTrackingId): CarouselSource = trackingId.value.toTrackingId()

    private fun String.toTrackingId() = CarouselSource(this)
}
