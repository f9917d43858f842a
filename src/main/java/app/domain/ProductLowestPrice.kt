/*
 * Records a product's lowest price since a date; delivery or collection price may be null.
 */
package app.domain

data class ProductLowestPrice(
    val productId: String,
    val sinceDate: String,
    val currency: String,
    val deliveryPrice: PriceInfo?,
    val collectionPrice: PriceInfo?
)
