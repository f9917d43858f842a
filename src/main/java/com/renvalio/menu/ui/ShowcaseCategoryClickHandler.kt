package com.renvalio.menu.ui

import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.menu.model.MenuOriginTracking
import app.basket.display.MenuShowcaseCategory

/**
 * Adapts a four-argument click callback to the fragment, passing the arguments through unchanged
 * and in the same order.
 */
private class ShowcaseCategoryClickHandler(
    private val fragment: MenuLandingPageFragment,
) : (MenuShowcaseCategory, MenuOriginTracking, SnowplowCarouselTrackingData, String) -> Unit {
    override fun invoke(
        category: MenuShowcaseCategory,
        originTracking: MenuOriginTracking,
        trackingData: SnowplowCarouselTrackingData,
        screenName: String,
    ) {
        fragment.goToShowcaseCategory(category, originTracking, trackingData, screenName)
    }
}
