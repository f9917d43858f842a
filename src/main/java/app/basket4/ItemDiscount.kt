/*
 * Gson-mapped percentage discount on one product, with optional modifier groups; the property
 * modifiersGroups reads the JSON key ModifierGroups.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class ItemDiscount(
    @SerializedName("ProductId") var productId: String = "",
    @SerializedName("DiscountPercentage") var discountPercentage: Int = 0,
    @SerializedName("ModifierGroups") var modifiersGroups: List<ModifierGroup2>? = null
)
