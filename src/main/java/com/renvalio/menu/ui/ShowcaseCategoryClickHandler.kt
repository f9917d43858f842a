/*
 * Adapts the fragment into a four-argument listener for a showcase category's see-all action.
 */
package com.renvalio.menu.ui

import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import app.basket.display.DisplayType
import app.basket.display.MenuShowcaseCategory

private class ShowcaseCategoryClickHandler(
    private val fragment: MenuLandingPageFragment,
) : (MenuShowcaseCategory, DisplayType, SnowplowCarouselTrackingData, String) -> Unit {
    override fun invoke(
        category: MenuShowcaseCategory,
        originTracking: DisplayType,
        trackingData: SnowplowCarouselTrackingData,
        screenName: String,
    ) {
        // The category, display type, tracking data and screen name pass through unchanged and in
        // the same order.
        fragment.onShowcaseSeeAllClicked(category, originTracking, trackingData, screenName)
    }
}
