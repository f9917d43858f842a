package app.basket

import com.google.gson.annotations.SerializedName

/**
 * An existing basket deal line to change in a basket update.
 */
data class BasketDealModel(
    @SerializedName("Date") val utcOrderTimeIso8601: String,
    @SerializedName("BasketProductId") val id: String,
    @SerializedName("ClientRowId") val clientRowId: String?,
    @SerializedName("Quantity") val price: PriceModel,
    @SerializedName("DealGroups") val dealGroups: List<DealGroup2>,
)
