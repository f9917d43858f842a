package app.basket4

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The overridden fields satisfy BasketItem, so renaming or retyping any of them must match that
 * interface.
 */
data class Product(
    @JsonName("BasketProductIds")
    override val basketProductIds: List<String>,
    @JsonName("ProductId")
    override val productId: String,
    @JsonName("Name")
    val name: String,
    @JsonName("Variation")
    val variation: String?,
    @JsonName("Quantity")
    override val quantity: Int,
    @JsonName("TotalPrice")
    override val totalPrice: Double,
    @JsonName("DiscountedPrice")
    val discountedPrice: Double?,
    @JsonName("CategoryId")
    val categoryId: String,
    @JsonName("ModifierGroups")
    val modifierGroups: List<ModifierGroup2>?,
    @JsonName("RemovedIngredients")
    val removedIngredients: List<Any>?,
    @JsonName("Restrictions")
    val restrictions: List<Restriction2>,
    @JsonName("Substitution")
    val substitution: Substitution,
    @JsonName("CustomerNotes")
    override val customerNotes: String?, @JsonName("Prompts")
    private val _prompts: Prompts?,
    @JsonName("Constraints")
    val constraints: Constraints?
): BasketItem {
    /**
     * This nested type is separate from BasketPrompts and carries only the max-quantity flag.
     */
    data class Prompts(
        @JsonName("MaxQuantityReached")
        val maxQuantityReached: Boolean)
}
