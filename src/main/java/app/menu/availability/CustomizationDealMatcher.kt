/*
 * Decides whether a saved product customization can still be ordered as chosen, by checking it
 * against the current display item data. getVariationAvailability finds the matching variation by
 * id, then matchesModifierGroups and matchesDealGroups walk the customization tree, and each deal
 * variation recurses into matchesModifierGroups for its own modifiers. Every referenced group,
 * modifier and deal variation must exist by id, be online where it has an offline flag, and stay
 * within its quantity limits. Item entries that the customization does not reference are ignored,
 * and the class keeps no state.
 */
package app.menu.availability

import app.basket.display.DisplayItemSelectorDealGroup
import app.basket.display.DisplayItemSelectorDealVariation
import app.basket.display.DisplayItemSelectorModifier
import app.basket.display.DisplayItemSelectorModifierGroup
import app.basket.display.ItemSelectorVariation
import app.basket.display.MenuAvailability
import com.renvalio.menu.network.model.ProductCustomizationsDealGroup
import com.renvalio.menu.network.model.ProductCustomizationsModifier
import com.renvalio.menu.network.model.ProductCustomizationsModifierGroup
import com.renvalio.menu.network.model.ProductCustomizationsVariation

internal class CustomizationDealMatcher {

    private fun matchesModifierGroups(
        customizationModifierGroups: List<ProductCustomizationsModifierGroup>?,
        itemModifierGroups: List<DisplayItemSelectorModifierGroup>

    ): Boolean {
        // A null list means nothing was customized at this level, so it passes; an empty list also
        // passes, because all() on no elements is true.
        if (customizationModifierGroups == null) return true

        // With duplicate ids, associateBy keeps the last group, so only that one is checked.
        val itemModifierGroupsById = itemModifierGroups
            .associateBy { it.id }

        return customizationModifierGroups.all { customizationModifierGroup ->
            val itemModifierGroup = itemModifierGroupsById[customizationModifierGroup.id]
                ?: return false

            // The group total is checked before single modifiers: quantities 2 and 1 sum to 3,
            // which fails a group maxChoices of 2 even if each modifier allows 2.
            if (!modifierGroupQuantityFits(
                    customizationModifierGroup = customizationModifierGroup,
                    itemModifierGroup = itemModifierGroup
                )
            ) {
                return false
            }

            val itemModifiersById = itemModifierGroup.modifiers
                .associateBy { it.id }

            customizationModifierGroup.modifiers.all { customizationModifier ->
                val itemModifier = itemModifiersById[customizationModifier.id]
                    ?: return false

                // Each modifier must be online, and its own quantity must not exceed that
                // modifier's maxChoices.
                !itemModifier.isOffline && withinModifierLimit(
                    customizationModifier = customizationModifier,
                    itemModifier = itemModifier
                )
            }
        }
    }

    private fun matchesDealGroups(
        customizationDealGroups: List<ProductCustomizationsDealGroup>?,
        dealGroups: List<DisplayItemSelectorDealGroup>
    ): Boolean {
        if (customizationDealGroups == null) return true

        val itemDealGroupsById =  dealGroups
            .associateBy { it.id }

        return customizationDealGroups.all { customizationDealGroup ->
            val itemDealGroup = itemDealGroupsById[customizationDealGroup.id]
                ?: return false

            // Deal groups cap the summed variation quantity by numberOfChoices rather than by
            // maxChoices.
            if (!dealGroupQuantityFits(
                    customizationDealGroup = customizationDealGroup,
                    itemDealGroup = itemDealGroup
                )
            ) {
                return false
            }

            val itemDealVariationById = itemDealGroup.variations
                .associateBy { it.id }

            customizationDealGroup.variations.all { customizationVariation ->
                val itemDealVariation = itemDealVariationById[customizationVariation.id]
                    ?: return false

                // A deal variation passes only if it is online, within its maxChoices, and its
                // nested modifier groups also match; a false from the nested call fails only this
                // all(), not the whole function directly.
                !itemDealVariation.isOffline && withinVariationLimit(
                    customizationVariation = customizationVariation,
                    itemDealVariation = itemDealVariation
                ) && matchesModifierGroups(
                    customizationModifierGroups = customizationVariation.modifierGroups,
                    itemModifierGroups = itemDealVariation.modifierGroups
                )
            }
        }
    }

    private fun withinVariationLimit(
        customizationVariation: ProductCustomizationsVariation,
        itemDealVariation: DisplayItemSelectorDealVariation
    ): Boolean {
        return customizationVariation.quantity <= itemDealVariation.maxChoices
    }

    private fun withinModifierLimit(
        customizationModifier: ProductCustomizationsModifier,
        itemModifier: DisplayItemSelectorModifier
    ): Boolean {
        return customizationModifier.quantity <= itemModifier.maxChoices
    }

    private fun dealGroupQuantityFits(
        customizationDealGroup: ProductCustomizationsDealGroup,
        itemDealGroup: DisplayItemSelectorDealGroup
    ): Boolean {
        return customizationDealGroup.variations
            .sumOf { it.quantity } <= itemDealGroup.numberOfChoices
    }

    private fun modifierGroupQuantityFits(
        customizationModifierGroup: ProductCustomizationsModifierGroup,
        itemModifierGroup: DisplayItemSelectorModifierGroup
    ): Boolean {
        return customizationModifierGroup.modifiers
            .sumOf { it.quantity } <= itemModifierGroup.maxChoices
    }

    // FULL only when every customized modifier and deal choice is still offered in the requested quantity
    internal fun getVariationAvailability(
        customizationVariation: ProductCustomizationsVariation,
        variations: List<ItemSelectorVariation>
    ): MenuAvailability {
        // An unknown variation id yields PARTIAL, and this method returns only FULL or PARTIAL.
        val variation = variations
            .firstOrNull { it.id == customizationVariation.id }
            ?: return MenuAvailability.PARTIAL

        return if (
            matchesModifierGroups(
                customizationModifierGroups = customizationVariation.modifierGroups,
                itemModifierGroups = variation.modifierGroups
            ) && matchesDealGroups(
                customizationDealGroups = customizationVariation.dealGroups,
                dealGroups = variation.dealGroups
            )
        ) {
            MenuAvailability.FULL
        } else {
            MenuAvailability.PARTIAL
        }
    }
}
