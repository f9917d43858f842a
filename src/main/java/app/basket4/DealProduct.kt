package app.basket4

import ji.c_2

/**
 * Quantity and price default to zero. Modifier groups, removed ingredients and constraints stay
 * null, not empty, when absent.
 */
data class DealProduct(
    @c_2("ProductId") var productId: String = "",
    @c_2("Name") var name: String = "",
    @c_2("Variation") var variation: String? = null,
    @c_2("Quantity") var quantity: Int = 0,
    @c_2("TotalPrice") var totalPrice: Double = 0.0,
    @c_2("ModifierGroups") var modifierGroups: List<ModifierGroup2>? = null,
    @c_2("RemovedIngredients") var removedIngredients: List<Any>? = null,
    @c_2("Constraints") var constraints: Constraints2? = null
)
