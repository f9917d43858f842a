package app.basket4

import ji.c_2

/**
 * Only variation, discountedPrice and customerNotes may be null. No parameter has a default, so
 * every list and the substitution must be supplied.
 */
data class Deal2(
    @c_2("BasketProductIds") override val basketProductIds: List<String>,
    @c_2("ProductId") override val productId: String,
    @c_2("Name") val name: String,
    @c_2("Variation") val variation: String?,
    @c_2("Quantity") override val quantity: Int,
    @c_2("TotalPrice") override val totalPrice: Double,
    @c_2("DiscountedPrice") val discountedPrice: Double?,
    @c_2("CategoryId") val categoryId: String,
    @c_2("DealGroups") val dealGroups: List<DealGroup2>,
    @c_2("Restrictions") val restrictions: List<Restriction2>,
    @c_2("Substitution") val substitution: Substitution,
    @c_2("CustomerNotes") override val customerNotes: String?
): BasketItem
