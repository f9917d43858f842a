/*
 * Gson-mapped basket line for a deal that fills the BasketItem properties and adds the deal's
 * product groups, restrictions and substitution choice, so callers can treat it like any other
 * basket item.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * Only variation, discountedPrice and customerNotes are declared nullable.
 */
data class Deal2(
    @SerializedName("BasketProductIds") override val basketProductIds: List<String>,
    @SerializedName("ProductId") override val productId: String,
    @SerializedName("Name") val name: String,
    @SerializedName("Variation") val variation: String?,
    @SerializedName("Quantity") override val quantity: Int,
    @SerializedName("TotalPrice") override val totalPrice: Double,
    @SerializedName("DiscountedPrice") val discountedPrice: Double?,
    @SerializedName("CategoryId") val categoryId: String,
    @SerializedName("DealGroups") val dealGroups: List<DealGroup2>,
    @SerializedName("Restrictions") val restrictions: List<Restriction2>,
    @SerializedName("Substitution") val substitution: Substitution,
    @SerializedName("CustomerNotes") override val customerNotes: String?
): BasketItem
