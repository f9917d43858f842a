package analyticsmapping

import app.basket.display.DisplayItemSelectorItem
import app.basket.events.CustomizationAnalyticsInfo

/**
 * the item selector's customisation analytics of an item: its selected variation
 * (the item when none is selected), its customisation status, how many of that variation's option
 * groups hold a choice, and its price.
 */
class AnalyticsCustomizationMapper {

    fun map(item: DisplayItemSelectorItem): CustomizationAnalyticsInfo {
        val variation = item.variations.firstOrNull { it.isSelected }
        val groupsSelected = variation?.let { selected ->
            selected.modifierGroups.count { it.quantity > 0 } + selected.dealGroups.count { it.quantity > 0 }
        } ?: 0
        return CustomizationAnalyticsInfo(variation?.id ?: item.id, item.productCustomizationStatus, groupsSelected, item.price)
    }
}
