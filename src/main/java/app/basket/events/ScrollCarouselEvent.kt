/*
 * Pairs a conversation id with two lists, carousel tracking info and showcase items; no check here
 * makes their sizes match.
 */
package app.basket.events

import app.basket.display.MenuItem2
import com.renvalio.analytics.carousel.CarouselContentInfo

data class ScrollCarouselEvent(
    val conversationId: String,
    val carouselContentInfoItems: List<CarouselContentInfo>,
    val menuShowcaseItems: List<MenuItem2.CatalogItem.MenuShowcaseItem>
) : BasketItemEvent()
