package app.basket4

import ji.c_2

/**
 * discountPercentage is an Int defaulting to 0 with no range check. modifiersGroups stays null
 * when absent.
 */
data class ItemDiscount(
    @c_2("ProductId") var productId: String = "",
    @c_2("DiscountPercentage") var discountPercentage: Int = 0,
    @c_2("ModifierGroups") var modifiersGroups: List<ModifierGroup2>? = null
)
