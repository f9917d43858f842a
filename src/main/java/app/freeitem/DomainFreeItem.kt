package app.freeitem

import app.basket.display.CaloriesAndServings
import app.menu.ImageSource
import app.menu.InitialProductInformation

/**
 * A free-item offer tied to one restaurant. The items offered are listed in freeItems.
 */
data class FreeItemDomain(
    val title: String,
    val subtitle: String,
    val offerId: String,
    val restaurantId: String,
    val freeItems: List<FreeItem>
) {
    /**
     * isSelected defaults to false and description to null, so callers may leave them out.
     */
    data class FreeItem(
        val id: String,
        val productId: String,
        val name: String,
        val domainItemName: String,
        val isComplex: Boolean,
        val images: List<ImageSource>,
        val quantity: Int,
        val products: List<FreeItemProduct>,
        val caloriesAndServings: CaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val isSelected: Boolean = false,
        val description: String? = null
    )

    data class FreeItemModifierGroup(
        val id: String,
        val modifiers: List<FreeItemModifier>
    )

    data class FreeItemModifier(
        val id: String,
        val quantity: Int
    )

    /**
     * Options nest from FreeItemProduct to FreeItemModifierGroup to FreeItemModifier, and each modifier has its own
     * quantity.
     */
    data class FreeItemProduct(
        val id: String,
        val modifierGroups: List<FreeItemModifierGroup>
    )
}
