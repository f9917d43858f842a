package com.renvalio.menu.viewmodel

import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Single-argument reference: every cross-sell impression payload goes unchanged to the bound
 * MenuViewModel's trackSnowplowCrossSellImpression.
 */
internal class CrossSellImpressionReference(receiver: MenuViewModel) :
    FunctionReferenceImpl(
        1,
        receiver,
        MenuViewModel::class.java,
        "trackSnowplowCrossSellImpression",
        "trackSnowplowCrossSellImpression(Lcom/renvalio/analytics/carousel/SnowplowCarouselTrackingData;)V",
        0
    ), Function1<SnowplowCarouselTrackingData, Unit> {
    override fun invoke(p1: SnowplowCarouselTrackingData) {
        (this.receiver as MenuViewModel).trackSnowplowCrossSellImpression(p1)
    }
}
