/*
 * Returns the recommendations carousel only when the grocery carousel flag is set and the
 * recommendation list is non-empty. Otherwise it returns null, so a set flag with an empty list
 * yields no carousel.
 */
package app.crosssell.items

import app.basket.display.DisplayItemSelectorItem
import app.basket.display.MenuListItem.ItemRecommendationsCarousel
import com.renvalio.menu.model.mapper.MenuSectionType

class RecommendationsMapper {

    fun mapRecommendations(item: DisplayItemSelectorItem): ItemRecommendationsCarousel? {
        val recommendationsData = item.displayItemSelectorCarouselData

        val recommendations = recommendationsData.itemRecommendationsUiModel
        if (recommendationsData.hasGroceryRecommendationCarousel && recommendations.isNotEmpty()) {
            return ItemRecommendationsCarousel(
                uiModel = recommendations,
                stableId = MenuSectionType.ItemRecommendationsCarousel.stableId,
            )
        } else {
            return null
        }
    }
}
