package app.domain

/**
 * Every field has a default, so BrandedCampaign() is an empty campaign with empty lists.
 */
data class BrandedCampaign(
    val title: String? = null,
    val heroImageUri: String? = null,
    val auctionId: String? = null,
    val variationIds: List<String> = emptyList(),
    val products: List<BrandedCampaignProduct> = emptyList()
)
