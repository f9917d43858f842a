/*
 * Declares string aliases for product and variation ids and an immutable per-product display
 * record.
 */
package app.basket9

typealias ProductId = String
typealias VariationId = String

data class BrandedCampaignProductUiModel(
    val productId: ProductId,
    val variationId: VariationId,
    val title: String,
    val description: String?,
    val price: String,
    val imageUri: String?,
    val index: Int,
    val amount: Int,
    val isComplex: Boolean,
)
