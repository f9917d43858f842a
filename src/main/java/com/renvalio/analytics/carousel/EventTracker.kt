package com.renvalio.analytics.carousel

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/**
 * Logs a carousel's item impressions and clicks as tracking events.
 */
class EventTracker(private val eventLogger: EventLogger) {

    fun trackCarouselComposeAction(data: CarouselTrackingData) {
        eventLogger.logEvent(
            carouselEvent("carousel_impression", data.carouselProvider, data.carouselTitle, data.carouselDescription)
                .addData("carousel_position", data.position.toString())
                .addData("product_id", data.itemId)
                .addData("api_conversationId", data.offerId)
                .build()
        )
    }

    @Suppress("LongParameterList")
    fun trackClickedItem(
        carouselProvider: String,
        carouselTitle: String,
        carouselDescription: String,
        position: String,
        productId: String,
        conversationId: String?,
    ) {
        eventLogger.logEvent(
            carouselEvent("carousel_click", carouselProvider, carouselTitle, carouselDescription)
                .addData("carousel_position", position)
                .addData("product_id", productId)
                .addData("api_conversationId", conversationId)
                .build()
        )
    }

    private fun carouselEvent(name: String, provider: String, title: String, description: String) =
        TrackingEvent.builder(name)
            .addData("carousel_provider", provider)
            .addData("carousel_title", title)
            .addData("carousel_description", description)
}
