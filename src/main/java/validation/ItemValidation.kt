/*
 * Consent checks on item-selector display data: each public function returns true when something
 * on the item, its selected variation or a quick-add product requires consent. Private helpers
 * inspect deal groups, modifier groups and quick-add products.
 */
package validation

import app.basket.display.AddToBasketSource
import app.basket.display.DisplayItemSelectorDealGroup
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.DisplayItemSelectorModifierGroup
import app.basket.display.DisplayPlaceholder
import app.basket.display.isSelected

/**
 * A null item gives false, and a missing selected variation gives false unless the item itself
 * requires consent, because elvis binds tighter than || and each missing group list counts as
 * false.
 */
fun DisplayItemSelectorItem?.hasUnavailableSelections(): Boolean {
    val currentVariation = this?.variations?.firstOrNull { it.isSelected }
    return if (this?.requiresConsent == true || currentVariation?.requiresConsent == true) {
        true
    } else {
        currentVariation?.dealGroups?.any(DisplayItemSelectorDealGroup::hasAvailableChoice)
            ?: false ||
            currentVariation?.modifierGroups?.any(
                DisplayItemSelectorModifierGroup::hasAvailableOption,
            ) ?: false
    }
}

/**
 * Only the FromQuickAdd subtype can return true, and every other placeholder gives false.
 */
fun DisplayPlaceholder.isQuickAddAvailable(): Boolean =
    when (this) {
        is AddToBasketSource.FromQuickAdd -> hasAvailableQuickAdd()
        else -> false
    }

/**
 * An empty list gives false, and otherwise the result is true when a selected variation requires
 * consent.
 */
private fun DisplayItemSelectorDealGroup.hasAvailableChoice(): Boolean =
    when (this.variations.isEmpty()) {
        true -> false
        false -> this.variations.any { it.isSelected && it.requiresConsent }
    }

private fun DisplayItemSelectorModifierGroup.hasAvailableOption(): Boolean =
    when (this.modifiers.isEmpty()) {
        true -> false
        false -> this.modifiers.any { it.isSelected && it.requiresConsent }
    }

/**
 * True when the product item requires consent, or when any of its variations does, whether or not
 * it is selected.
 */
private fun AddToBasketSource.FromQuickAdd.hasAvailableQuickAdd(): Boolean =
    when (this.productItem.requiresConsent) {
        true -> true
        else -> this.productItem.variations.any { it.requiresConsent }
    }
