/*
 * BasketItemEvent pairing a conversation id with a list of carousel content items.
 */
package app.basket.events

import com.renvalio.analytics.carousel.CarouselContentInfo

data class ViewCarouselEvent(
    val conversationId: String,
    val carouselContentInfoItems: List<CarouselContentInfo>
) : BasketItemEvent()
