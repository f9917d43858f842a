/*
 * Builds ProductDetailsVariationItem instances with ready-made defaults, so callers override only
 * the fields they care about.
 */
package menu.productdetails.header

import app.basket.display.MenuListItem.ProductDetailsItem.ProductDetailsVariationItem
import app.linkify.UiText
import app.linkify.UiText.Companion.toUiText

object ProductDetailsItemFactory {

    /**
     * stableId is derived from id.hashCode(), so equal ids give equal stableIds and distinct ids
     * can collide. With the default id "1", the hash is 49 and stableId is 49L. The defaults leave
     * the item unselected and disabled.
     */
    fun createItem(
        selected: Boolean = false,
        enabled: Boolean = false,
        id: String = "1",
        isDisplayable: Boolean = true,
        name: String = "1L",
        price: UiText = "£15.00".toUiText(),
        priceBeforeDiscount: UiText? = "£20.00".toUiText(),
        pricesContentDescription: UiText? = "£15.00 instead of £20.00, saving £5.00".toUiText(),
        pricePerUnit: UiText? = "2.00 per L".toUiText(),
        isRestrictedItem: Boolean = false
    ) =
        ProductDetailsVariationItem(
            selected = selected,
            enabled = enabled,
            id = id,
            isDisplayable = isDisplayable,
            name = name,
            price = price,
            priceBeforeDiscount = priceBeforeDiscount,
            pricesContentDescription = pricesContentDescription,
            pricePerUnit = pricePerUnit,
            isRestrictedItem = isRestrictedItem,
            stableId = id.hashCode().toLong()
        )
}
