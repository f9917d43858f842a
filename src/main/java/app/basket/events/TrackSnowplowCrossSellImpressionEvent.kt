/*
 * Basket event carrying carousel items plus conversation and component ids for impression
 * tracking.
 */
package app.basket.events


import app.basket.event.BasketEvent
import carousel.CarouselItem

data class TrackSnowplowCrossSellImpressionEvent(val items: List<CarouselItem>, val conversationId: String, val componentId: String) : BasketEvent()
