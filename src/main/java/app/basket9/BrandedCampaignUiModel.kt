/*
 * Holds campaign display data plus two callbacks, each defaulting to a companion function that
 * ignores its arguments, so a default-constructed model can invoke them harmlessly.
 */
package app.basket9

data class BrandedCampaignUiModel(
    val products: List<BrandedCampaignProductUiModel> = emptyList(),
    val auctionId: String? = null,
    val title: String? = null,
    val heroImageUri: String? = null,
    val addItem: (ProductId, Int) -> Unit = ::ignoreAddItem,
    val onItemSelected: ProductId.() -> Unit = { ignoreItemSelected(this) }
) {
    companion object {
        private fun ignoreAddItem(unusedVar: ProductId, unusedIndex: Int) = Unit

        private fun ignoreItemSelected(unusedVar: ProductId) = Unit
    }
}
