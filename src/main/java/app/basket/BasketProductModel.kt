package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * An existing basket product line to change in a basket update.
 */
data class BasketProductModel(
    @JsonName("Date") val utcOrderTimeIso8601: String,
    @JsonName("BasketProductId") val id: String,
    @JsonName("ClientRowId") val clientRowId: String?,
    @JsonName("Quantity") val price: PriceModel,
    @JsonName("ModifierGroups") val modifierGroups: List<ModifierGroup2>,
    @JsonName("RemovableIngredientIds") val removableIngredientIds: List<String>,
)
