package upsell

import app.domain.DomainItem

/**
 * Whether the menu item [itemId] (an item or one of its variations) offers upsells: optional
 * extras, i.e. a modifier group that needs no choice but has modifiers to add.
 */
fun hasUpsells(itemId: String, items: List<DomainItem>): Boolean =
    items.firstOrNull { item -> item.id == itemId || item.variations.any { it.id == itemId } }
        ?.variations.orEmpty()
        .any { variation -> variation.modifierGroups.any { it.minChoices == 0 && it.modifiers.isNotEmpty() } }
