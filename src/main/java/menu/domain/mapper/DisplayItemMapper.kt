/*
 * Turns an item-selector display item into an ItemInfo, taking its price from the calculator's
 * line total for the item.
 */
package menu.domain.mapper

import app.basket.display.DisplayItemSelectorItem
import app.basket.display.ItemSelectorVariation
import app.basket.display.isSelectedVariation
import app.basket.events.ItemInfo
import com.renvalio.menu.model.mapper.BasketTotalCalculator

class DisplayItemMapper(
    private val displayItemSelectorPriceMapper: BasketTotalCalculator,
) {

    fun toDisplayItem(item: DisplayItemSelectorItem): ItemInfo {
        // Uses the id of the first selected variation, so the result names the chosen variant; if
        // none is selected, it falls back to the item's own id.
        val source = item.variations
            .firstOrNull(ItemSelectorVariation::isSelectedVariation)
            ?.id
            ?: item.id

        return ItemInfo(
            id = source,
            name = item.name,
            price = displayItemSelectorPriceMapper.lineTotal(item),
            quantity = item.quantity,
        )
    }
}
