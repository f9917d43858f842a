/*
 * Bundles what an item selector carousel needs: domain items, per-id basket details, two
 * string-keyed quantity restriction maps, recommendation models, and per-item offer messages and
 * discounted prices. Only the item list and three of the maps are nullable.
 */
package app.basket.display

import app.basket4.QuantityRestriction
import app.domain.DiscountAmount
import app.domain.DomainItem
import app.domain.DomainItems.DomainQuantityRestriction
import model.ItemRecommendationsUiModel

data class DisplayItemSelectorCarouselData(
    val domainItems: List<DomainItem>?,
    val basketAllProductIdsAndQuantities: Map<String, ItemSelectorCarouselItemBasketDetails>?,
    val serviceTypeString: String = "",
    val basketCynoDor: Map<String, QuantityRestriction>,
    val menuCynoDor: Map<String, DomainQuantityRestriction>,
    val itemRecommendationsUiModel: List<ItemRecommendationsUiModel>,
    val itemIdToGarviMex: Map<String, List<OfferMessage>>?,
    val itemIdsToDiscountedPrices: Map<String, List<DiscountAmount>>?,
    val hasGroceryRecommendationCarousel: Boolean = false,
)
