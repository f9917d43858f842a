package com.renvalio.analytics.carousel

/**
 * What a carousel's tracking needs to report its Snowplow events: the conversation the items came
 * from, the carousel's component and request ids, how many items it holds, the content id of the
 * item at a position, and where to send each [SnowplowCarouselTrackingData].
 */
data class CarouselTrackingParams(
    val conversationId: String,
    val componentId: String,
    val requestId: String,
    val itemCount: Int,
    val contentIdAt: (Int) -> String,
    val trackSnowplowEvent: (SnowplowCarouselTrackingData) -> Unit,
)
