package com.renvalio.analytics.carousel

/**
 * What a carousel hands to its Snowplow tracking callback: the action ("loaded", "impression",
 * "seemore" …), the component, the request and conversation ids, and the entries concerned.
 */
data class SnowplowCarouselTrackingData(
    val actionType: String,
    val componentId: String,
    val requestId: String,
    val conversationId: String,
    val contentInfo: List<CarouselContentInfo>,
)
