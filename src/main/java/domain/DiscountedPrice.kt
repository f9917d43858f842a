package domain

import app.domain.CategoryItemPrices
import app.domain.DiscountAmount

/**
 * The price shown for [id]: the lowest discounted price recorded for it (the offer price engine
 * records prices after discount), with [basePrice] as the price before discount. Without a
 * recorded price below [basePrice], the base price alone.
 */
fun calculateDiscountedPrice(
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
