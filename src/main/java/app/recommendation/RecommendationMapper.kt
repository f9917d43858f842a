package app.recommendation

import app.basket.display.MenuItem2
import app.context.ProductContextData

/**
 * Turns the recommendation carousel's showcase items into product contexts for analytics, one per
 * item in carousel order, with 1-based positions.
 */
class RecommendationMapper {
    fun toProductContextDataList(
        menuShowcaseItems: List<MenuItem2.CatalogItem.MenuShowcaseItem>,
    ): List<ProductContextData> =
        menuShowcaseItems.mapIndexed { index, item ->
            ProductContextData(
                variationId = item.id,
                price = item.price,
                quantity = item.basketQuantity,
                position = index + 1,
                productAttribute = null,
            )
        }
}
