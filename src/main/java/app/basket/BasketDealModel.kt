package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * An existing basket deal line to change in a basket update.
 */
data class BasketDealModel(
    @JsonName("Date") val utcOrderTimeIso8601: String,
    @JsonName("BasketProductId") val id: String,
    @JsonName("ClientRowId") val clientRowId: String?,
    @JsonName("Quantity") val price: PriceModel,
    @JsonName("DealGroups") val dealGroups: List<DealGroup2>,
)
