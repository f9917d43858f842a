/*
 * Immutable category value with id, name, Int level and an item-offers flag, all required.
 */
package app.context

data class ProductCategoryContextData(
    val categoryId: String,
    val categoryName: String,
    val level: Int,
    val hasAnyItemOffers: Boolean
)
