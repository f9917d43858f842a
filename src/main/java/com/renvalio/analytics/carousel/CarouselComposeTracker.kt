package com.renvalio.analytics.carousel

/**
 * Tracks a Compose carousel's list actions: each item that scrolls into view is reported once
 * (to the tracking callback and, as a Snowplow impression, to the impression callback) until the
 * carousel is cleared.
 */
class CarouselComposeTracker {

    private val seenItems = mutableSetOf<String>()

    @Suppress("LongParameterList")
    fun trackAction(
        action: CarouselAction,
        carouselProvider: String,
        carouselTitle: String,
        carouselDescription: String,
        offerId: String,
        trackingReference: (CarouselTrackingData) -> Unit,
        impressionReference: (SnowplowCarouselTrackingData) -> Unit,
    ) {
        when (action) {
            is CarouselScrolled -> {
                val newItems = action.itemsList.filter { seenItems.add(it.id) }
                if (newItems.isEmpty()) return
                newItems.forEach { item ->
                    trackingReference(
                        CarouselTrackingData(carouselProvider, carouselTitle, carouselDescription, offerId, item.id, item.index + 1)
                    )
                }
                impressionReference(
                    SnowplowCarouselTrackingData(
                        actionType = "impression",
                        componentId = carouselTitle,
                        requestId = "",
                        conversationId = offerId,
                        contentInfo = newItems.map { CarouselContentInfo(it.id, it.index + 1) },
                    )
                )
            }
            CarouselClear -> seenItems.clear()
        }
    }
}
