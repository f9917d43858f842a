package app.domain

/**
 * The menu's item price lookups over the offer price engine's results
 * ([ItemAndCategoryGarviMex.itemIdsToDiscountedPrices], which records prices after discount) and
 * its loyalty-priced ids.
 */
object ItemPricing {

    /**
     * The price shown for [id]: the lowest discounted price recorded for it, with [basePrice] as
     * the price before discount. Without a recorded price below [basePrice], the base price alone.
     */
    fun getItemPrices(
        discountedPrices: Map<String, List<DiscountAmount>>?,
        id: String,
        basePrice: Double,
    ): CategoryItemPrices {
        val lowest = discountedPrices?.get(id)?.minOfOrNull { it.value }
        return if (lowest != null && lowest < basePrice) {
            CategoryItemPrices(price = lowest, priceBeforeDiscount = basePrice)
        } else {
            CategoryItemPrices(price = basePrice, priceBeforeDiscount = null)
        }
    }

    /** True when a loyalty-scheme offer prices [id] (an item or variation id). */
    fun isLoyaltyPriced(itemAndCategoryGarviMex: ItemAndCategoryGarviMex?, id: String): Boolean =
        itemAndCategoryGarviMex?.itemIdsWithLoyaltyPricing?.contains(id) == true
}
