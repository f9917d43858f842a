/*
 * Rebuilds a DisplayItemSelectorItem when the customization at a given index is chosen. It first
 * runs the item through applyAutoSelect. If that index is already the first selected one, it
 * clears every customization flag. Otherwise it marks the customization's variation selected and
 * copies its quantities down through modifier groups, deal groups and their nested modifiers and
 * variations. Each entry's quantity comes from minChoicesAllowed, fed with a running group total,
 * and group totals are recounted the same way. Availability comes from CustomizationDealMatcher
 * unless the customization is PARTIAL.
 */
package com.renvalio.menu.domain

import androidx.compose.runtime.internal.StabilityInferred
import app.menu.availability.minChoicesAllowed
import app.menu.availability.CustomizationDealMatcher
import com.renvalio.menu.network.model.ProductCustomizationsCustomization
import com.renvalio.menu.network.model.ProductCustomizationsDealGroup
import com.renvalio.menu.network.model.ProductCustomizationsModifier
import com.renvalio.menu.network.model.ProductCustomizationsModifierGroup
import com.renvalio.menu.network.model.ProductCustomizationsVariation
import com.renvalio.menu.network.model.ValidationStatus
import app.basket.display.DisplayItemSelectorDealGroup
import app.basket.display.DisplayItemSelectorDealVariation
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.DisplayItemSelectorModifier
import app.basket.display.DisplayItemSelectorModifierGroup
import app.basket.display.ItemSelectorVariation
import app.basket.display.MenuAvailability

@StabilityInferred(parameters = 1)
class DisplayItemCustomizationUnselector internal constructor(
    private val unselectProductCustomizationUseCase: AutoSelectMapper,
    private val productCustomizationStatusResolver: CustomizationDealMatcher,
) {

    /**
     * index picks both the entry in productCustomizations.customizations and the entry in
     * productCustomizationsUiModel that gets flagged selected.
     */
    @StabilityInferred(parameters = 0)
    data class Params(
        val displayItemSelectorItem: DisplayItemSelectorItem,
        val index: Int
    )

    fun unselect(params: Params): DisplayItemSelectorItem {
        /**
         * Returns the input unchanged, before any auto-select runs, when productCustomizations or
         * its list is null or the index is out of range.
         */
        val customization = resolveCustomization(params) ?: return params.displayItemSelectorItem
        val v = customization.variation

        /**
         * Both later return paths start from the auto-selected item, so its defaults stay under
         * whatever selection is cleared or applied.
         */
        val updatedAutoSelection = unselectProductCustomizationUseCase.applyAutoSelect(params.displayItemSelectorItem)

        /**
         * Choosing the customization that is already the first selected one toggles it off: all UI
         * models become unselected and status becomes NONE, while variations stay as auto-select
         * left them.
         */
        if (isFirstSelected(params)) {
            return updatedAutoSelection.copy(
                productCustomizationStatus = MenuAvailability.NONE,
                productCustomizationsUiModel = updatedAutoSelection.productCustomizationsUiModel.map { it.copy(isSelected = false) },
            )
        }

        /**
         * For example, if the basket holds variation A and the customization targets B,
         * variationHasChanged is true. Only the chosen UI model is flagged selected, and the
         * variation error is cleared.
         */
        return updatedAutoSelection.copy(
            variationHasChanged = updatedAutoSelection.productIdInBasket != v.id,
            variations = updateVariation(updatedAutoSelection.variations, v),
            hasVariationError = false,
            productCustomizationStatus = resolveStatus(customization, params.displayItemSelectorItem.variations),
            productCustomizationsUiModel = updatedAutoSelection.productCustomizationsUiModel.mapIndexed { i, c ->
                c.copy(isSelected = i == params.index)
            },
        )
    }

    /**
     * Only the first selected entry is compared. With none selected, indexOfFirst gives -1, which
     * cannot equal an index that resolveCustomization accepted, so the toggle-off path is skipped.
     */
    private fun isFirstSelected(params: Params): Boolean {
        return params.displayItemSelectorItem.productCustomizationsUiModel.indexOfFirst { it.isSelected } == params.index
    }

    private fun resolveCustomization(params: Params): ProductCustomizationsCustomization? {
        return params.displayItemSelectorItem.productCustomizations?.customizations?.getOrNull(params.index)
    }

    private fun resolveStatus(
        customization: ProductCustomizationsCustomization,
        variations: List<ItemSelectorVariation>,
    ): MenuAvailability {
        // Any status other than PARTIAL is recomputed from the customization's variation against
        // the item's variations as passed in, not the auto-selected ones.
        return when (customization.validationStatus) {
            ValidationStatus.PARTIAL -> MenuAvailability.PARTIAL
            else -> productCustomizationStatusResolver.getVariationAvailability(customization.variation, variations)
        }
    }

    private fun updateVariation(
        variations: List<ItemSelectorVariation>,
        customizationsVariation: ProductCustomizationsVariation
    ): List<ItemSelectorVariation> {
        // Only the variation whose id matches the customization is marked selected and filled in.
        // Every other variation is returned as is, including its current isSelected flag.
        return variations.map { n ->
            if (n.id == customizationsVariation.id) {
                n.copy(
                    isSelected = true,
                    modifierGroups = updateModifierGroups(n.modifierGroups, customizationsVariation.modifierGroups),
                    dealGroups = updateDealGroups(n.dealGroups, customizationsVariation.dealGroups),
                )
            } else {
                n
            }
        }
    }

    private fun updateModifierGroups(
        modifierGroups: List<DisplayItemSelectorModifierGroup>,
        customizationModifierGroups: List<ProductCustomizationsModifierGroup>?,
    ): List<DisplayItemSelectorModifierGroup> {
        // A null customization list, no group with a matching id, or an auto-selected group leaves
        // quantity and modifiers untouched; every group still has hasError reset.
        return modifierGroups.map { d ->
            val h = customizationModifierGroups?.firstOrNull { it.id == d.id }
            when {
                h != null && !d.isAutoSelected -> d.copy(
                    quantity = countModifierGroupChoices(h, d),
                    modifiers = updateModifiers(d.modifiers, h.modifiers, d.maxChoices),
                    hasError = false,
                )

                else -> d.copy(hasError = false)
            }
        }
    }

    private fun updateModifiers(
        modifiers: List<DisplayItemSelectorModifier>,
        customizationModifiers: List<ProductCustomizationsModifier>,
        groupMaxChoices: Int
    ): List<DisplayItemSelectorModifier> {
        // res holds the quantity already granted in this group, so each later modifier's quantity
        // depends on what earlier ones, in display order, took.
        var res = 0
        return modifiers.map { n ->
            val h = customizationModifiers.firstOrNull { it.id == n.id }
            when {
                // Offline or unmatched modifiers keep their existing quantity rather than being
                // reset, and add nothing to res.
                h != null && !n.isOffline -> {
                    val q = minChoicesAllowed(
                        customisationQuantity = h.quantity,
                        selectionMaxChoices = n.maxChoices,
                        groupMaxChoices = groupMaxChoices,
                        groupQuantity = res
                    )
                    res += q
                    n.copy(quantity = q)
                }

                else -> n
            }
        }
    }

    /**
     * Recounts the group total by walking the customization's modifiers in their own order and
     * skipping any without an online display match; for example, two matched modifiers granted 1
     * and 2 give a total of 3.
     */
    private fun countModifierGroupChoices(
        customizationsModifierGroup: ProductCustomizationsModifierGroup,
        modifierGroup: DisplayItemSelectorModifierGroup
    ): Int {
        var res = 0
        customizationsModifierGroup.modifiers.forEach { customizationModifier ->
            val selectedModifier = modifierGroup.modifiers.firstOrNull { it.id == customizationModifier.id && !it.isOffline }
            when {
                selectedModifier != null -> {
                    val q = minChoicesAllowed(
                        customisationQuantity = customizationModifier.quantity,
                        selectionMaxChoices = selectedModifier.maxChoices,
                        groupMaxChoices = modifierGroup.maxChoices,
                        groupQuantity = res
                    )
                    res += q
                }
            }
        }
        return res
    }

    private fun updateDealGroups(
        dealGroups: List<DisplayItemSelectorDealGroup>,
        customizationDealGroups: List<ProductCustomizationsDealGroup>?,
    ): List<DisplayItemSelectorDealGroup> {
        // Mirrors updateModifierGroups for deal groups: only a matched group that is not
        // auto-selected gets a recount and new variations, and all groups have hasError cleared.
        return dealGroups.map { dealGroup ->
            val customizationDealGroup = customizationDealGroups?.firstOrNull { customizationDealGroup ->
                customizationDealGroup.id == dealGroup.id
            }

            when {
                customizationDealGroup != null && !dealGroup.isAutoSelected -> dealGroup.copy(
                    quantity = countDealGroupChoices(customizationDealGroup, dealGroup),
                    hasError = false,
                    variations =
                    updateVariations(
                        dealGroup.variations,
                        customizationDealGroup.variations,
                        dealGroup.numberOfChoices,
                    ),
                )

                else -> dealGroup.copy(hasError = false)
            }
        }
    }

    private fun updateVariations(
        variations: List<DisplayItemSelectorDealVariation>,
        customizationVariations: List<ProductCustomizationsVariation>,
        numberOfChoices: Int,
    ): List<DisplayItemSelectorDealVariation> {
        // Same running-total scheme as updateModifiers, with the deal group's numberOfChoices as
        // the group limit.
        var res = 0
        return variations.map { n ->
            val customizationVariation = customizationVariations.firstOrNull { customizationVariation ->
                customizationVariation.id == n.id
            }

            when {
                // Besides its quantity, each matched online deal variation has its nested modifier
                // groups updated from the customization variation, while unmatched ones stay
                // unchanged.
                customizationVariation != null && !n.isOffline -> {
                    val q = minChoicesAllowed(
                        customisationQuantity = customizationVariation.quantity,
                        selectionMaxChoices = n.maxChoices,
                        groupMaxChoices = numberOfChoices,
                        groupQuantity = res
                    )
                    res += q
                    n.copy(
                        quantity = q,
                        modifierGroups = updateModifierGroups(n.modifierGroups, customizationVariation.modifierGroups)
                    )
                }

                else -> n
            }
        }
    }

    /**
     * Counts the deal-group total like countModifierGroupChoices, walking the customization's
     * variations and skipping offline or unmatched ones.
     */
    private fun countDealGroupChoices(
        customizationDealGroup: ProductCustomizationsDealGroup,
        dealGroup: DisplayItemSelectorDealGroup
    ): Int {
        var res = 0
        customizationDealGroup.variations.forEach { customizationVariation ->
            val selectedVariation = dealGroup.variations.firstOrNull { it.id == customizationVariation.id && !it.isOffline }
            when {
                selectedVariation != null -> {
                    val q = minChoicesAllowed(
                        customisationQuantity = customizationVariation.quantity,
                        selectionMaxChoices = selectedVariation.maxChoices,
                        groupMaxChoices = dealGroup.numberOfChoices,
                        groupQuantity = res
                    )
                    res += q
                }

            }
        }
        return res
    }

}
