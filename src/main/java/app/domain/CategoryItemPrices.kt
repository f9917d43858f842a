/*
 * Holds an item's current price and its optional pre-discount price.
 */
package app.domain

data class CategoryItemPrices(
    val price: Double,
    val priceBeforeDiscount: Double?
)
