package app.basket

import com.google.gson.annotations.SerializedName

/**
 * An existing basket product line to change in a basket update.
 */
data class BasketProductModel(
    @SerializedName("Date") val utcOrderTimeIso8601: String,
    @SerializedName("BasketProductId") val id: String,
    @SerializedName("ClientRowId") val clientRowId: String?,
    @SerializedName("Quantity") val price: PriceModel,
    @SerializedName("ModifierGroups") val modifierGroups: List<ModifierGroup2>,
    @SerializedName("RemovableIngredientIds") val removableIngredientIds: List<String>,
)
