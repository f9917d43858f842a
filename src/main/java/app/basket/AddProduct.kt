package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Unlike AddDeal, the list fields here may be null as well as empty.
 */
data class AddProduct(
    @JsonName("Date") val date: String,
    @JsonName("ProductId") val productId: String,
    @JsonName("Quantity") val quantity: Int,
    @JsonName("ModifierGroups") val modifierGroups: List<ModifierGroup>?,
    @JsonName("RemovedIngredients") val removedIngredients: List<Any?>?,
    @JsonName("CustomerNotes") val customerNotes: String?,
)
