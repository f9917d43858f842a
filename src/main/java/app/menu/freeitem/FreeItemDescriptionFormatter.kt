/*
 * Builds the display label for a free item from the item's name and the name of the variation
 * whose id matches the discount's product id.
 */
package app.menu.freeitem

import app.basket4.ItemDiscount
import app.domain.DomainItem

class FreeItemDescriptionFormatter {

    fun formatDescription(
        domainItem: DomainItem,
        itemDiscount: ItemDiscount
    ): String {
        val title = domainItem.name
        val variationName = domainItem.variations
            .find { it.id == itemDiscount.productId }
            ?.name
        // For example, "Latte" with variation "Large" gives "Latte - Large", while a missing,
        // blank or identical variation name gives just "Latte".
        return when {
            variationName.isNullOrBlank() -> title
            variationName == title -> title
            else -> "$title - $variationName"
        }
    }
}
