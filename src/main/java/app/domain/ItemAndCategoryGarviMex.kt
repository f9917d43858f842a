/*
 * Bundles offer lookups keyed by string IDs: offer messages, discounted prices, per-category
 * BogofBogohpMixMatch, and loyalty-priced item IDs.
 */
package app.domain

import app.basket.display.OfferMessage
import com.renvalio.menu.model.mapper.BogofBogohpMixMatch

data class ItemAndCategoryGarviMex(
    val itemIdToGarviMex: Map<String, List<OfferMessage>>,
    val itemIdsToDiscountedPrices: Map<String, List<DiscountAmount>>,
    val categoryBogofBogohpMixMatchMap: Map<String, BogofBogohpMixMatch>,
    val itemIdsWithLoyaltyPricing: List<String>
)
