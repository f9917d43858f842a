package app.basket.events

import com.renvalio.analytics.carousel.CarouselItem

/**
 * One event carries a whole batch of carousel items for a single conversation.
 */
data class TrackSnowplowCrossSellImpressionEvent(val items: List<CarouselItem>, val conversationId: String, val componentId: String) : BasketEvent()
