package com.renvalio.analytics.carousel

/**
 * One carousel impression as the event tracker logs it: the carousel's provider, title and
 * description, the offer (conversation) id, and the item seen with its 1-based position.
 */
data class CarouselTrackingData(
    val carouselProvider: String,
    val carouselTitle: String,
    val carouselDescription: String,
    val offerId: String,
    val itemId: String,
    val position: Int,
)
