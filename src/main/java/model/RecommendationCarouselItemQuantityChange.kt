package model

import app.basket.display.MenuItem2.CatalogItem

/**
 * Data class to represent a change in quantity for a recommendation item.
 * It contains the item which quantity has changed, the new quantity,
 * and the index of the carousel and the recommendation within that carousel where the change occurred.
 * @property indexCarousel: the index in the list of [DisplayRecommendation] carousels.
 * @property indexRecommendation: the index in the list of [DisplayRecommendation] recommendations in a particular carousel.
 */
data class RecommendationCarouselItemQuantityChange(
    val indexCarousel: Int,
    val indexRecommendation: Int,
    val quantityNew: Int,
    val menuShowcaseItem: CatalogItem.MenuShowcaseItem
)
