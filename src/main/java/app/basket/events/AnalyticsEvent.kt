/*
 * A closed hierarchy of analytics events in two branches, carousel events and customisation
 * events, so a `when` over either branch can be exhaustive without an else branch. Carousel events
 * carry Snowplow carousel tracking data. Swipe events also carry showcase items, and basket-add
 * events also carry a carousel position. Every customisation event carries only the shared
 * customisation info, exposed through one abstract property.
 */
package app.basket.events

import app.basket.display.MenuItem2
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData

sealed class AnalyticsEvent {
    sealed class CarouselAnalyticsEvent : AnalyticsEvent() {
        /**
         * Carries the list of showcase items it was built with alongside the tracking data, so one
         * event reports both together.
         */
        data class RecommendationCarouselSwipeAnalyticEvent(
            val snowplowCarouselTrackingData: SnowplowCarouselTrackingData,
            val menuShowcaseItems: List<MenuItem2.CatalogItem.MenuShowcaseItem>,
        ) : CarouselAnalyticsEvent()

        data class RecommendationCarouselViewAnalyticEvent(
            val snowplowCarouselTrackingData: SnowplowCarouselTrackingData
        ) : CarouselAnalyticsEvent()

        /**
         * carouselIndex is stored exactly as passed; nothing here checks its range against the
         * carousel's items.
         */
        data class RecommendationCarouselBasketAddAnalyticEvent(
            val snowplowCarouselTrackingData: SnowplowCarouselTrackingData,
            val carouselIndex: Int,
        ) : CarouselAnalyticsEvent()
    }

    /**
     * Analytic events for customisation tracking, each carrying the customisation analytics info.
     */
    sealed class CustomizationAnalyticsEvent : AnalyticsEvent() {
        /**
         * Abstract so code holding any customisation subtype can read the info without first
         * matching the specific event class.
         */
        abstract val customizationAnalyticsInfo: CustomizationAnalyticsInfo

        data class ViewCustomizationAnalyticEvent(
            override val customizationAnalyticsInfo: CustomizationAnalyticsInfo
        ) : CustomizationAnalyticsEvent()

        data class CancelCustomizationAnalyticEvent(
            override val customizationAnalyticsInfo: CustomizationAnalyticsInfo
        ) : CustomizationAnalyticsEvent()

        data class SelectCustomizationAnalyticEvent(
            override val customizationAnalyticsInfo: CustomizationAnalyticsInfo
        ) : CustomizationAnalyticsEvent()

        data class CustomizationAlertClosedAnalyticEvent(
            override val customizationAnalyticsInfo: CustomizationAnalyticsInfo
        ) : CustomizationAnalyticsEvent()

        data class CustomizationAlertSelectAnalyticEvent(
            override val customizationAnalyticsInfo: CustomizationAnalyticsInfo
        ) : CustomizationAnalyticsEvent()
    }
}
