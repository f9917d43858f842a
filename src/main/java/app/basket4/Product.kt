/*
 * Gson maps one basket line's JSON onto Product. Its overridden fields fill the BasketItem
 * contract, and the other fields carry naming, pricing, modifier, restriction and substitution
 * detail.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection without calling this constructor, so a missing key can leave a
 * non-null type such as categoryId or substitution holding null.
 */
data class Product(
    @SerializedName("BasketProductIds")
    override val basketProductIds: List<String>,
    @SerializedName("ProductId")
    override val productId: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Variation")
    val variation: String?,
    @SerializedName("Quantity")
    override val quantity: Int,
    @SerializedName("TotalPrice")
    override val totalPrice: Double,
    @SerializedName("DiscountedPrice")
    val discountedPrice: Double?,
    @SerializedName("CategoryId")
    val categoryId: String,
    @SerializedName("ModifierGroups")
    val modifierGroups: List<ModifierGroup2>?,
    @SerializedName("RemovedIngredients")
    val removedIngredients: List<Any>?,
    @SerializedName("Restrictions")
    val restrictions: List<Restriction2>,
    @SerializedName("Substitution")
    val substitution: Substitution,
    @SerializedName("CustomerNotes")
    override val customerNotes: String?, @SerializedName("Prompts")
    private val _prompts: Prompts?,
    @SerializedName("Constraints")
    val constraints: Constraints?
): BasketItem {
    /**
     * Holds only the MaxQuantityReached flag, read from the Prompts key into the private _prompts
     * field.
     */
    data class Prompts(
        @SerializedName("MaxQuantityReached")
        val maxQuantityReached: Boolean)
}
