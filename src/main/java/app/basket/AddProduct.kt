/*
 * Gson body for adding one product in a given quantity; modifierGroups, removedIngredients and
 * customerNotes may each be null, and removedIngredients holds untyped items.
 */
package app.basket

import com.google.gson.annotations.SerializedName

data class AddProduct(
    @SerializedName("Date") val date: String,
    @SerializedName("ProductId") val productId: String,
    @SerializedName("Quantity") val quantity: Int,
    @SerializedName("ModifierGroups") val modifierGroups: List<ModifierGroup>?,
    @SerializedName("RemovedIngredients") val removedIngredients: List<Any?>?,
    @SerializedName("CustomerNotes") val customerNotes: String?,
)
