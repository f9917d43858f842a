/*
 * Gson-mapped product chosen inside a deal group, with quantity, price and optional modifier
 * groups, removed ingredients and constraints.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists.
 */
data class DealProduct(
    @SerializedName("ProductId") var productId: String = "",
    @SerializedName("Name") var name: String = "",
    @SerializedName("Variation") var variation: String? = null,
    @SerializedName("Quantity") var quantity: Int = 0,
    @SerializedName("TotalPrice") var totalPrice: Double = 0.0,
    @SerializedName("ModifierGroups") var modifierGroups: List<ModifierGroup2>? = null,
    @SerializedName("RemovedIngredients") var removedIngredients: List<Any>? = null,
    @SerializedName("Constraints") var constraints: Constraints? = null
)
