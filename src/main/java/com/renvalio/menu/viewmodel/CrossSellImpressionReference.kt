/*
 * Lets callers hand Snowplow carousel data to MenuViewModel.trackSnowplowCrossSellImpression
 * through a plain one-argument function value.
 */
package com.renvalio.menu.viewmodel

import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData

internal class CrossSellImpressionReference(private val receiver: MenuViewModel) : Function1<SnowplowCarouselTrackingData, Unit> {
    override fun invoke(p1: SnowplowCarouselTrackingData) {
        receiver.trackSnowplowCrossSellImpression(p1)
    }
}
