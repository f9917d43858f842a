/*
 * Resets an item selector tree to its auto-select defaults. It clears the item and variation
 * selection flags and the variation error flag, then walks each variation into its modifier groups
 * and deal groups, and each deal variation into its own modifier groups, setting a quantity at
 * every level. Each quantity comes from resolveAutoSelectChoices: a group that is not
 * auto-selected gives 0 to itself and all its children. An auto-selected group passes its offline
 * flag and choice count to resolveChoiceCount. No state is kept, and every call returns new
 * copies.
 */
package com.renvalio.menu.domain

import app.basket.display.DisplayItemSelectorDealGroup
import app.basket.display.DisplayItemSelectorDealVariation
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.DisplayItemSelectorModifier
import app.basket.display.DisplayItemSelectorModifierGroup
import app.basket.display.ItemSelectorVariation
import com.renvalio.menu.model.mapper.resolveChoiceCount

class AutoSelectMapper {
    /**
     * The item always comes back unselected with no variation error, so calling this discards any
     * earlier user choices.
     */
    fun applyAutoSelect(displayItemSelectorItem: DisplayItemSelectorItem): DisplayItemSelectorItem =
        displayItemSelectorItem.copy(
            selected = false,
            variations = applyAutoSelectToItems(displayItemSelectorItem.variations),
            hasVariationError = false,
        )

    private fun applyAutoSelectToDealGroups(dealGroups: List<DisplayItemSelectorDealGroup>) =
        dealGroups.map { dealGroup ->
            val dealGroupOffline = dealGroup.isAutoSelected && dealGroup.variations[0].isOffline
            dealGroup.copy(
                quantity =
                    resolveAutoSelectChoices(
                        dealGroup.isAutoSelected,
                        dealGroupOffline,
                        dealGroup.numberOfChoices,
                    ),
                variations =
                    applyAutoSelectToVariations(
                        dealGroup.variations,
                        dealGroup.isAutoSelected,
                        dealGroupOffline,
                        dealGroup.numberOfChoices,
                    ),
            )
        }

    /**
     * Each variation gets the same quantity as its deal group, because it receives the group's
     * flags and count rather than its own.
     */
    private fun applyAutoSelectToVariations(
        variations: List<DisplayItemSelectorDealVariation>,
        isAutoSelected: Boolean,
        isAutoSelectedOffline: Boolean,
        numberOfChoices: Int,
    ) = variations.map { variation ->
        variation.copy(
            quantity = resolveAutoSelectChoices(isAutoSelected, isAutoSelectedOffline, numberOfChoices),
            modifierGroups = applyAutoSelectToModifierGroups(variation.modifierGroups),
        )
    }

    /**
     * Modifier groups take their count from minChoices, not a maximum. An auto-selected group with
     * minChoices 2 seeds both the group and each modifier from resolveChoiceCount(offline, 2).
     */
    private fun applyAutoSelectToModifierGroups(modifierGroups: List<DisplayItemSelectorModifierGroup>) =
        modifierGroups.map { modifierGroup ->
            val modifierGroupOffline = modifierGroup.isAutoSelected && modifierGroup.modifiers[0].isOffline
            modifierGroup.copy(
                quantity = resolveAutoSelectChoices(
                    modifierGroup.isAutoSelected,
                    modifierGroupOffline,
                    modifierGroup.minChoices,
                ),
                modifiers =
                    applyAutoSelectToModifiers(
                        modifierGroup.modifiers,
                        modifierGroup.isAutoSelected,
                        modifierGroupOffline,
                        modifierGroup.minChoices,
                    ),
            )
        }

    /**
     * Every modifier in the group gets the same quantity, taken from the group's settings,
     * whatever the modifier's own fields say.
     */
    private fun applyAutoSelectToModifiers(
        modifiers: List<DisplayItemSelectorModifier>,
        isAutoSelected: Boolean,
        isAutoSelectedOffline: Boolean,
        groupMinChoices: Int,
    ) = modifiers.map { modifier ->
        modifier.copy(
            quantity = resolveAutoSelectChoices(
                isAutoSelected,
                isAutoSelectedOffline,
                groupMinChoices,
            ),
        )
    }

    /**
     * The result is always 0 for a group that is not auto-selected, and the offline flag and count
     * are then ignored. Example: (false, true, 3) gives 0.
     */
    private fun resolveAutoSelectChoices(
        isAutoSelected: Boolean,
        isAutoSelectedOffline: Boolean,
        defaultChoices: Int,
    ) = when {
        isAutoSelected -> resolveChoiceCount(isAutoSelectedOffline, defaultChoices)
        else -> 0
    }

    /**
     * Modifier groups are reset before deal groups. The two are independent, so the order does not
     * affect the result.
     */
    private fun applyAutoSelectToItems(variations: List<ItemSelectorVariation>) =
        variations.map { variation ->
            variation.copy(
                isSelected = false,
                modifierGroups = applyAutoSelectToModifierGroups(variation.modifierGroups),
                dealGroups = applyAutoSelectToDealGroups(variation.dealGroups),
            )
        }
}
