/*
 * Applies menu taps to an immutable item-selector state: each public entry returns a copied
 * DisplayItemSelectorItem, and the tap paths also return an optional error message.
 * updateComplexItem dispatches on the tapped MenuListItem subtype to the deal-variation, modifier
 * or plain-selection path. Before that, eligibility rules decide whether the tap raises or lowers
 * a quantity. Those paths walk variations, deal groups, deal variations and modifier groups,
 * rewriting only the entries whose ids match the tap and logging analytics through the shared
 * EventLogger. normalizeItem recomputes error flags independently of the tap paths.
 */
package com.renvalio.menu.viewmodel

import com.renvalio.analytics.EventLogger
import app.basket.display.DisplayItemSelectorDealGroup
import app.basket.display.DisplayItemSelectorDealVariation
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.DisplayItemSelectorModifierGroup
import app.basket.display.ItemSelectorVariation
import app.basket.display.MenuListItem
import app.basket.display.hasIssues
import display.isDealVariation
import app.basket.display.isMinChoicesSatisfied
import app.basket.display.isSatisfied
import app.basket.display.whenFreeItem
import productinfo.ContentState
import app.tracking.menu.addExtraClick
import app.tracking.menu.dealAddExtraClick
import app.tracking.menu.dealPreferenceClick
import app.tracking.menu.dealRemoveExtraClick
import app.tracking.menu.dealVariationClick
import app.tracking.menu.preferenceClick
import app.tracking.menu.removeExtraClick
import app.tracking.menu.variationClick

/**
 * eventLogger is the only dependency, and every analytics event raised by the update paths goes
 * through it.
 */
internal class MenuItemStateUpdater(private val eventLogger: EventLogger) {
    fun withDisplayProductInfo(
        displayProductInfo: ContentState,
        item: DisplayItemSelectorItem,
    ): DisplayItemSelectorItem {
        return item.copy(displayProductInfo = displayProductInfo)
    }

    /**
     * Error flags are recomputed only inside deal variations; other variations keep their modifier
     * and deal groups as they are.
     */
    fun normalizeItem(item: DisplayItemSelectorItem): DisplayItemSelectorItem {
        val hasVariationError = item.hasIssues().not()
        val itemVariations =
            item.variations.map { variation ->
                variation.copy(
                    modifierGroups =
                        variation.modifierGroups.map { group ->
                            if (variation.isDealVariation) {
                                // A modifier group of a deal variation is flagged exactly when its
                                // minimum choices are unmet, so a stale flag is also cleared once
                                // the minimum is met.
                                group.copy(hasError = !group.isMinChoicesSatisfied())
                            } else {
                                group
                            }
                        },
                    dealGroups =
                        if (variation.isDealVariation) {
                            // Deal groups are checked in order and only up to the first
                            // unsatisfied one; see normalizeDealGroups.
                            variation.dealGroups.normalizeDealGroups()
                        } else {
                            variation.dealGroups
                        },
                )
            }
        return item.copy(
            variations = itemVariations,
            hasVariationError = hasVariationError,
        )
    }

    /**
     * True for a one-slot deal variation that is currently taken, that is, maxChoices 1 and
     * quantity 1.
     */
    private fun isDealVariationFull(dealVariation: MenuListItem.DealVariation) =
        dealVariation.maxChoices == 1 && dealVariation.quantity == 1

    private fun isModifierQuantityOne(modifier: MenuListItem.Modifier) = (
        modifier.maxChoices == 1 &&
            modifier.quantity == 1
    )

    private fun isDealSingleOption(dealVariation: MenuListItem.DealVariation) =
        dealVariation.isAutoSelected && dealVariation.maxChoices == 1

    private fun isModifierSingleOption(modifier: MenuListItem.Modifier) =
        modifier.isAutoSelected && modifier.maxChoices == 1

    /**
     * These three predicates feed isModifierEligible, which decides whether a tap on a modifier
     * lowers its quantity instead of raising it.
     */
    private fun MenuListItem.Modifier.isModifierSingleChoice() =
        this.isOptional &&
            this.isSingleSelectionGroup &&
            this.quantity == 1

    private fun MenuListItem.Modifier.isModifierRequiredChoice() = this.isOptional && isModifierQuantityOne(this)
    private fun MenuListItem.Modifier.isModifierDeselectable() =
        !this.isRequiredSingleSelection && isModifierQuantityOne(this)

    /**
     * Any one of the three makes a tap a decrement; for example, an optional modifier with
     * maxChoices 1 and quantity 1 is toggled off.
     */
    private fun MenuListItem.Modifier.isModifierEligible() =
        this.isModifierDeselectable() || this.isModifierRequiredChoice() || this.isModifierSingleChoice()

    /**
     * A deal variation is toggled off only when its group is not single-selection and its one slot
     * is already taken. In a single-selection group a repeat tap is an increase, which the early
     * return in updateItemForVariation ignores.
     */
    private fun MenuListItem.DealVariation.isDealVariationValid() =
        !this.isSingleSelectionGroup && isDealVariationFull(this)

    private fun MenuListItem.DealVariation.isDealVariationEligible() = this.isDealVariationValid()

    /**
     * Steps a deal group's counter toward numberOfChoices or down to zero. With numberOfChoices 3
     * and quantity 1, an increase gives 2 and a decrease gives 0, while a single-choice group
     * reports 1 in either direction.
     */
    private fun computeGroupQuantity(
        descendingOp: Boolean,
        dealGroup: DisplayItemSelectorDealGroup,
    ): Int {
        return when {
            dealGroup.numberOfChoices == 1 -> 1
            dealGroup.numberOfChoices > 1 && dealGroup.quantity < dealGroup.numberOfChoices && !descendingOp ->
                dealGroup.quantity + 1
            dealGroup.numberOfChoices > 1 && dealGroup.quantity > 0 && descendingOp -> dealGroup.quantity - 1
            else -> dealGroup.quantity
        }
    }

    private fun computeDealGroupQuantity(
        descendingOp: Boolean,
        dealGroup: DisplayItemSelectorDealGroup,
        selectedVariation: MenuListItem.DealVariation,
    ): Int {
        return when {
            // When the tapped variation is already at its own maximum, an increase cannot add
            // anything, so the group count is left as is.
            selectedVariation.quantity == selectedVariation.maxChoices && !descendingOp -> dealGroup.quantity
            else -> computeGroupQuantity(descendingOp, dealGroup)
        }
    }

    private fun computeModifierGroupQuantity(
        descendingOp: Boolean,
        dealGroup: DisplayItemSelectorDealGroup,
        modifier: MenuListItem.Modifier,
    ): Int {
        return when {
            // Unlike the deal-variation case, this holds in both directions: a modifier at its
            // maximum leaves the deal group count unchanged.
            modifier.quantity == modifier.maxChoices -> dealGroup.quantity
            else -> computeGroupQuantity(descendingOp, dealGroup)
        }
    }

    /**
     * Mirrors computeGroupQuantity for a modifier group. With maxChoices 4 and quantity 2, an
     * increase gives 3 and a decrease gives 1; a single-choice group becomes 1 on an increase
     * unless the modifier is already at its maximum.
     */
    private fun computeModifierQuantity(
        descendingOp: Boolean,
        group: DisplayItemSelectorModifierGroup,
        modifier: MenuListItem.Modifier,
    ): Int {
        return when {
            modifier.quantity == modifier.maxChoices && !descendingOp -> group.quantity
            group.maxChoices == 1 && !descendingOp -> 1
            group.maxChoices > 1 && group.quantity < group.maxChoices && !descendingOp -> group.quantity + 1
            // Decrements stop at zero; a decrease on an empty group falls through to the unchanged
            // quantity.
            group.quantity > 0 && descendingOp -> group.quantity - 1
            else -> group.quantity
        }
    }

    private fun updateItemForVariation(
        selectedVariation: MenuListItem.DealVariation,
        updatedItemState: DisplayItemSelectorItem,
        descendingOp: Boolean,
    ): Pair<DisplayItemSelectorItem, String?> {
        // An offline variation is rejected before any state is touched, returning the original
        // item with an error.
        if (selectedVariation.isOffline) {
            return Pair(updatedItemState, "selection is offline")
        }
        // Because && binds tighter than ||, an auto-selected single option is ignored in either
        // direction, while a fully single variation is ignored only on an increase.
        if (!descendingOp && selectedVariation.isSingleVariation() || isDealSingleOption(selectedVariation)) {
            return Pair(updatedItemState, null)
        }
        // error is threaded through each variation, so a message set while processing one
        // variation carries into the next unless it is overwritten.
        var error: String? = null
        val updatedVariations = updatedItemState.variations.map { buildItem ->
            val (modifierVariation, errorCmp) = updateVariation(
                updatedItemState.id,
                selectedVariation,
                buildItem,
                descendingOp,
                error,
            )
            error = errorCmp
            modifierVariation
        }
        val updatedItem = updatedItemState.copy(variations = updatedVariations)

        return Pair(updatedItem, error)
    }

    /**
     * Rewrites only the deal group whose id matches the tapped variation's dealGroupId; every
     * other group is returned as the same object.
     */
    private fun updateVariation(
        itemId: String,
        selectedVariation: MenuListItem.DealVariation,
        buildItem: ItemSelectorVariation,
        descendingOp: Boolean,
        error: String?,
    ): Pair<ItemSelectorVariation, String?> {
        var errorCopy = error
        val dealGroups = buildItem.dealGroups.map { group ->
            if (group.id == selectedVariation.dealGroupId) {
                val dealGroupQuantity = computeDealGroupQuantity(descendingOp, group, selectedVariation)
                // An existing error flag is kept until the group count reaches numberOfChoices; no
                // new error flag is raised here.
                val hasDealGroupError = group.hasError && dealGroupQuantity != group.numberOfChoices
                val dealVariations = group.variations.map { variation ->
                    val dealVariationQuantity = if (variation.id == selectedVariation.id) {
                        // Branch order matters: decrements come first, then single-choice
                        // replacement, then a bounded increment, and only then the two limit
                        // errors.
                        when {
                            descendingOp -> if (variation.quantity > 0) {
                                variation.quantity - 1
                            } else {
                                variation.quantity
                            }
                            // In a single-choice group the tapped variation becomes 1 and the else
                            // branch below zeroes every sibling, giving radio-button behaviour.
                            group.numberOfChoices == 1 -> {
                                eventLogger.logEvent(
                                    dealVariationClick(
                                        itemId,
                                        selectedVariation.id,
                                        selectedVariation.dealGroupId,
                                    ),
                                )
                                1
                            }
                            // The sum uses quantities from before this tap. For example, with
                            // numberOfChoices 2 and siblings summing to 1, a variation below its
                            // own maximum rises by one.
                            group.variations.sumOf { it.quantity } < group.numberOfChoices &&
                                variation.quantity < variation.maxChoices -> {
                                eventLogger.logEvent(
                                    dealVariationClick(
                                        itemId,
                                        selectedVariation.id,
                                        selectedVariation.dealGroupId,
                                    ),
                                )
                                variation.quantity + 1
                            }
                            // A full group reports the group limit; otherwise the variation has
                            // hit its own maxChoices and the item limit is reported.
                            group.variations.sumOf { it.quantity } == group.numberOfChoices -> {
                                errorCopy = "group quantity reached"
                                variation.quantity
                            }
                            else -> {
                                errorCopy = "item quantity reached"
                                variation.quantity
                            }
                        }
                    } else {
                        if (group.numberOfChoices == 1) {
                            0
                        } else {
                            variation.quantity
                        }
                    }
                    variation.copy(quantity = dealVariationQuantity)
                }

                group.copy(quantity = dealGroupQuantity, hasError = hasDealGroupError, variations = dealVariations)
            } else {
                group
            }
        }
        val modifierVariation = buildItem.copy(dealGroups = dealGroups)
        return modifierVariation to errorCopy
    }

    /**
     * Handles a modifier tap on the variation's own modifier groups and on modifier groups nested
     * in the deal variations of the matching deal group.
     */
    private fun updateItemForModifier(
        modifier: MenuListItem.Modifier,
        updatedItemState: DisplayItemSelectorItem,
        descendingOp: Boolean,
    ): Pair<DisplayItemSelectorItem, String?> {
        if (modifier.isOffline) {
            return Pair(updatedItemState, "selection is offline")
        }
        var error: String? = null
        // An increase on a modifier that already fills a one-slot maximum, and any tap on an
        // auto-selected single option, leave the item unchanged with no error.
        if (!descendingOp && modifier.quantity == modifier.maxChoices && modifier.maxChoices == 1 ||
            isModifierSingleOption(modifier)
        ) {
            return Pair(updatedItemState, null)
        }
        val variations = updatedItemState.variations.map { buildItem ->
            if (buildItem.isSelected || !buildItem.isDisplayable) {
                val modifierGroups = buildItem.modifierGroups.map { group ->
                    val (changedGroup, labelCopy) = updateModifierGroup(
                        updatedItemState.id,
                        group,
                        modifier,
                        descendingOp,
                        error,
                    )
                    error = labelCopy
                    changedGroup
                }
                val dealGroups = buildItem.dealGroups.map { group ->
                    if (group.id == modifier.dealGroupId) {
                        val dealGroupQuantity = computeModifierGroupQuantity(descendingOp, group, modifier)
                        val variations = group.variations.map { variation ->
                            if (variation.quantity > 0) {
                                val groups = variation.modifierGroups.map { modifierGroup ->
                                    val (changedGroup, labelCopy) = updateModifierGroup(
                                        updatedItemState.id,
                                        modifierGroup,
                                        modifier,
                                        descendingOp,
                                        error,
                                    )
                                    error = labelCopy
                                    changedGroup
                                }
                                variation.copy(modifierGroups = groups)
                            } else {
                                variation
                            }
                        }
                        group.copy(quantity = dealGroupQuantity, variations = variations)
                    } else {
                        group
                    }
                }
                buildItem.copy(modifierGroups = modifierGroups, dealGroups = dealGroups)
            } else {
                buildItem
            }
        }
        val updatedItem = updatedItemState.copy(variations = variations)
        return Pair(updatedItem, error)
    }

    /**
     * Applies the tap to one modifier group when its id matches modifier.groupId, returning the
     * group and the possibly replaced error message.
     */
    private fun updateModifierGroup(
        itemId: String,
        group: DisplayItemSelectorModifierGroup,
        modifier: MenuListItem.Modifier,
        descendingOp: Boolean,
        error: String?,
    ): Pair<DisplayItemSelectorModifierGroup, String?> {
        var errorCopy = error
        val modifierGroup = if (group.id == modifier.groupId) {
            val modifierQuantity = computeModifierQuantity(descendingOp, group, modifier)
            // As with deal groups, an existing flag is only cleared once the new count reaches
            // minChoices; for example, minChoices 2 with a new count of 2 clears it.
            val hasModifierGroupError = (group.hasError && (modifierQuantity < group.minChoices))

            val modifiers = group.modifiers.map { modifierItem ->
                val updatedModifierQuantity = if (modifierItem.id == modifier.id) {
                    when {
                        descendingOp -> if (modifierItem.quantity > 0) {
                            modifier.logModifierChange(itemId)
                            modifierItem.quantity - 1
                        } else {
                            modifierItem.quantity
                        }
                        // A single-slot group logs the tap first. It then sets the tapped modifier
                        // to 1, or to 0 when the modifier is optional and the group is already
                        // filled.
                        group.maxChoices == 1 -> {
                            modifier.logGroupModifierChange(group, itemId)
                            // should only select the toggle off for optional single selection
                            if (modifier.isOptional &&
                                group.quantity == 1
                            ) {
                                errorCopy = "group quantity reached"
                                0
                            } else {
                                1
                            }
                        }
                        // The bounded increment uses the group total from before this tap; for
                        // example, maxChoices 3 with a total of 2 still lets a modifier below its
                        // own maximum go up.
                        group.modifiers.sumOf { it.quantity } < group.maxChoices &&
                            modifierItem.quantity < modifierItem.maxChoices -> {
                            modifier.logGroupModifierChange(group, itemId)
                            modifierItem.quantity + 1
                        }
                        group.modifiers.sumOf { it.quantity } == group.maxChoices -> {
                            errorCopy = "group quantity reached"
                            modifierItem.quantity
                        }
                        else -> {
                            errorCopy = "item quantity reached"
                            modifierItem.quantity
                        }
                    }
                } else {
                    // When the tapped modifier is a required single selection, every other
                    // modifier in the group is reset to 0.
                    if (modifier.isRequiredSingleSelection) {
                        0
                    } else {
                        modifierItem.quantity
                    }
                }
                modifierItem.copy(quantity = updatedModifierQuantity)
            }

            group.copy(
                quantity = modifierQuantity,
                modifiers = modifiers,
                hasError = hasModifierGroupError,
            )
        } else {
            group
        }
        return modifierGroup to errorCopy
    }

    /**
     * A modifier inside a deal group logs the deal form of the remove event, carrying the deal
     * group id.
     */
    private fun MenuListItem.Modifier.logModifierChange(itemId: String) {
        val dealGroupId = this.dealGroupId
        if (dealGroupId == null) {
            eventLogger.logEvent(removeExtraClick(itemId, this.id))
        } else {
            eventLogger.logEvent(dealRemoveExtraClick(itemId, this.id, dealGroupId))
        }
    }

    private fun MenuListItem.Modifier.logGroupModifierChange(
        group: DisplayItemSelectorModifierGroup,
        itemId: String,
    ) {
        val dealGroupId = this.dealGroupId
        // Groups with a minimum are logged as preference clicks and optional groups as add-extra
        // clicks, each split by whether the modifier belongs to a deal group.
        if (group.minChoices > 0) {
            if (dealGroupId == null) {
                eventLogger.logEvent(preferenceClick(itemId, this.id))
            } else {
                eventLogger.logEvent(dealPreferenceClick(itemId, this.id, dealGroupId))
            }
        } else {
            if (dealGroupId == null) {
                eventLogger.logEvent(addExtraClick(itemId, this.id))
            } else {
                eventLogger.logEvent(dealAddExtraClick(itemId, this.id, dealGroupId))
            }
        }
    }

    /**
     * Both decrease entry points force the decrement path, bypassing the eligibility check that
     * updateComplexItem applies.
     */
    fun decreaseVariation(
        complexItem: MenuListItem.DealVariation,
        item: DisplayItemSelectorItem,
    ) = updateItemForVariation(complexItem, item, descendingOp = true)

    fun decreaseModifier(
        complexItem: MenuListItem.Modifier,
        item: DisplayItemSelectorItem,
    ) = updateItemForModifier(complexItem, item, descendingOp = true)

    fun withQuantity(
        quantity: Int,
        item: DisplayItemSelectorItem,
        lastAppliedQuantity: Int,
    ): DisplayItemSelectorItem {
        // quantityChange is the difference from the last applied quantity; for example, quantity 3
        // after 1 gives 2, and a reduction gives a negative value.
        val quantityChange = quantity - lastAppliedQuantity
        return item.copy(
            quantity = quantity,
            quantityChange = quantityChange,
        )
    }

    /**
     * Selects a plain variation by id and reports an error only for an offline selection.
     */
    private fun updateItemForSelection(
        selectedVariationId: String,
        isOffline: Boolean,
        updatedItemState: DisplayItemSelectorItem,
    ): Pair<DisplayItemSelectorItem, String?> {
        if (isOffline) {
            return Pair(updatedItemState, "selection is offline")
        }
        // Exactly the matching variation is marked selected and every other one is deselected; an
        // unknown id deselects all of them.
        val updatedItem = updatedItemState.variations.map { variationItem ->
            if (variationItem.id == selectedVariationId) {
                // whenFreeItem picks one of the two lambdas based on itemSelectorCaller; the first
                // credits the event to the variation's own itemId when it has one.
                updatedItemState.itemSelectorCaller.whenFreeItem(
                    { eventLogger.logEvent(variationClick(variationItem.itemId ?: updatedItemState.id, selectedVariationId)) },
                    { eventLogger.logEvent(variationClick(updatedItemState.id, selectedVariationId)) },
                )
                variationItem.copy(isSelected = true)
            } else {
                variationItem.copy(isSelected = false)
            }
        }
        // In the first branch the item takes the id and name of the selected variation, falling
        // back to its own when none is selected; the second branch keeps the item's id and name.
        val (selectedItemId, selectedItemName) = updatedItemState.itemSelectorCaller.whenFreeItem(
            {
                updatedItem.firstOrNull { it.isSelected }.let {
                    (it?.itemId ?: updatedItemState.id) to (it?.name ?: updatedItemState.name)
                }
            },
            { updatedItemState.id to updatedItemState.name },
        )

        // variationHasChanged compares the basket's product id with the newly selected variation
        // id, and the variation error is cleared now that a choice is made.
        val itemState = updatedItemState.copy(
            id = selectedItemId,
            name = selectedItemName,
            variationHasChanged = updatedItemState.productIdInBasket != selectedVariationId,
            variations = updatedItem,
            hasVariationError = false,
        )
        return Pair(itemState, null)
    }

    // Eligible single choices that are already selected get decreased, i.e. toggled off.
    fun updateComplexItem(
        complexItem: MenuListItem,
        item: DisplayItemSelectorItem,
    ): Pair<DisplayItemSelectorItem, String?> {
        // Deal variations and modifiers pass their eligibility result as descendingOp. Plain and
        // product-detail variations go to selection, with a disabled product-detail variation
        // treated as offline. Any other type returns the item unchanged.
        return when (complexItem) {
            is MenuListItem.DealVariation ->
                updateItemForVariation(complexItem, item, complexItem.isDealVariationEligible())
            is MenuListItem.Modifier ->
                updateItemForModifier(complexItem, item, complexItem.isModifierEligible())
            is MenuListItem.Variation ->
                updateItemForSelection(complexItem.id, complexItem.isOffline, item)
            is MenuListItem.ProductDetailsItem.ProductDetailsVariationItem ->
                updateItemForSelection(complexItem.id, !complexItem.enabled, item)
            else -> Pair(item, null)
        }
    }

    /**
     * Groups are examined only up to the first unsatisfied one: that group is flagged, and every
     * later group is returned untouched, neither flagged nor normalized.
     */
    private fun List<DisplayItemSelectorDealGroup>.normalizeDealGroups(): List<DisplayItemSelectorDealGroup> {
        var dealGroupErrorPresent = false

        return this.map { group ->
            if (!dealGroupErrorPresent) {
                // A satisfied group keeps its own hasError value; only the modifier groups of its
                // chosen variations are rechecked.
                if (group.isSatisfied()) {
                    group.copy(variations = group.variations.normalizeDealVariations())
                } else {
                    dealGroupErrorPresent = true

                    group.copy(hasError = true)
                }
            } else {
                group
            }
        }
    }

    private fun List<DisplayItemSelectorDealVariation>.normalizeDealVariations() =
        this.map { dealVariation ->
            val modifierGroups = dealVariation.modifierGroups.map { group ->
                if (dealVariation.quantity > 0) {
                    group.copy(hasError = !group.isMinChoicesSatisfied())
                } else {
                    group
                }
            }
            dealVariation.copy(modifierGroups = modifierGroups)
        }

    companion object
}
