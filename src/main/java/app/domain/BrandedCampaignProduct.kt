/*
 * Holds display data for one variation of a parent product; description and image may be null.
 */
package app.domain

data class BrandedCampaignProduct(
    val parentProductId: String,
    val variationId: String,
    val title: String,
    val description: String?,
    val price: String,
    val imageUri: String?,
    val isComplex: Boolean
)
