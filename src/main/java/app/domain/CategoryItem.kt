package app.domain

/**
 * A menu item reduced to what the offer progress bar needs: its variation, price and category.
 */
data class CategoryItem(
    val variationId: String,
    val price: Double,
    val category: Category?,
    // the item's name, which the free-item progress bar names as the reward
    val itemName: String = "",
)
