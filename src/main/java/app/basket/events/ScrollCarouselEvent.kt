package app.basket.events

import app.basket.display.MenuListItem
import com.renvalio.analytics.carousel.CarouselContentInfo

/**
 * List fields compare element-wise, so equal contents give equal events.
 */
data class ScrollCarouselEvent(
    val conversationId: String,
    val carouselContentInfoItems: List<CarouselContentInfo>,
    val menuShowcaseItems: List<MenuListItem.CatalogItem.MenuShowcaseItem>
) : BasketItemEvent()
