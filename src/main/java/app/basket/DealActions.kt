package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Removed reuses Remove, so deals are removed by BasketProductId, as products are.
 */
data class DealActions(
    @JsonName("Added") val added: List<AddDeal>?,
    @JsonName("Removed") val removed: List<Remove>?,
    @JsonName("Updated") val updated: List<BasketDealModel>?,
)
