/*
 * Decides whether a display item still needs choices before it counts as qualified, and computes
 * an index that counts entries up to the first group flagged with an error. isFullyQualified
 * treats non-complex items as qualified; otherwise it looks for a selected or hidden variation
 * that is either empty or satisfied. Deals need every deal group complete, and other items need
 * each modifier group's minimum met. getSelectionIndex sends deals to getVariableItemIndex and
 * other items to getFlatItemIndex; both add up entries for variations, deal choices and modifiers.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.DisplayItemSelectorDealVariation
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.DisplayItemSelectorModifierGroup
import app.basket.display.ItemSelectorVariation
import app.basket.display.hasIssues
import app.basket.display.isSelected
import app.basket.display.isSelectedOrHidden

class DisplayItemQualifiedResolver {

    /**
     * Walks the selected variation's deal groups, adding 1 per group, the group's variation count
     * when it has several, and the modifiers of its first variation with a positive quantity. It
     * returns the running total at the first group or modifier group with an error, and 1
     * otherwise.
     */
    private fun getVariableItemIndex(item: DisplayItemSelectorItem): Int {
        if (!item.hasIssues()) return 1

        // Throws NoSuchElementException if no variation is selected or hidden.
        val selectedVariation = item.variations.first { it.isSelectedOrHidden }

        var total = 0
        if (item.variations.size > 1) {
            // Example: three variations add 4 before the first deal group is counted.
            total += item.variations.size + 1
        }

        selectedVariation.dealGroups.forEach {
            total += 1

            if (it.hasError) {
                return total
            } else {
                if (it.variations.size > 1) total += it.variations.size
                // A group with no variation of positive quantity ends the search with 1.
                val defaultVariation = it.variations.firstOrNull { variation -> variation.quantity > 0 }
                    ?: return 1
                val (updatedOffset, isGroupFound) = advanceThroughDeal(total, defaultVariation)
                total = updatedOffset

                if (isGroupFound) {
                    return total
                }
            }
        }

        return 1
    }

    private fun getFlatItemIndex(item: DisplayItemSelectorItem): Int {
        return when (item.hasIssues()) {
            true -> {
                val offset = getVariationOffset(item)
                val variation = item.variations.first { it.isSelectedOrHidden }
                getGroupIndex(variation.modifierGroups, offset)
            }
            false -> 1
        }
    }

    /**
     * Returns 0 when no group has an error; otherwise it returns variationStack + 1 plus each
     * earlier group's modifier count + 1. Example: with the error in the third group, earlier
     * groups of 2 and 3 modifiers and variationStack 4, the result is 4 + 1 + 7 = 12.
     */
    private fun getGroupIndex(modifierGroups: List<DisplayItemSelectorModifierGroup>, variationStack: Int): Int {
        val index = modifierGroups.indexOfFirst { it.hasError }

        return when {
            index != -1 -> {
                return when (index) {
                    0 -> 1 + variationStack
                    else -> {
                        var offset = 0
                        modifierGroups.subList(0, index).forEach {
                            offset += it.modifiers.size + 1
                        }
                        variationStack + 1 + offset
                    }
                }
            }
            else -> 0
        }
    }

    private fun advanceThroughDeal(currentPosition: Int, dealVariation: DisplayItemSelectorDealVariation): Pair<Int, Boolean> {
        var position = currentPosition

        dealVariation.modifierGroups.forEach {
            // The per-group 1 is added only for displayable deal variations, while modifier counts
            // are always added.
            if (dealVariation.isDisplayable) position += 1
            if (it.hasError) {
                return position to true
            } else {
                position += it.modifiers.size
            }
        }

        return position to false
    }

    private fun getVariationOffset(item: DisplayItemSelectorItem): Int {
        return when {
            // One displayable variation adds 1, several add their count plus 1, and a single
            // non-displayable variation adds 0.
            item.variations.size == 1 && item.variations[0].isDisplayable -> 1
            item.variations.size > 1 -> 1 + item.variations.size
            else -> 0
        }
    }

    private fun isVariationComplete(variation: ItemSelectorVariation): Boolean {
        if (variation.dealGroups.isEmpty()) {
            return true
        }

        val incompleteGroup = variation.dealGroups.firstOrNull { dealGroup ->
            if (dealGroup.numberOfChoices > 1) {
                // Quota mode: group is complete when the selected count equals the number of choices.
                val selectedCount = dealGroup.variations.sumOf { it.quantity }
                // Example: numberOfChoices 3 with quantities 1 and 2 sums to 3 and is complete;
                // quantities 1 and 1 are not.
                selectedCount != dealGroup.numberOfChoices
            } else {
                // Single-choice mode: complete when any selected variation
                // has all required modifier groups satisfied.
                val satisfied = dealGroup.variations.firstOrNull { dealVariation ->
                    dealVariation.quantity > 0 && areModifierGroupsSatisfied(dealVariation.modifierGroups)
                }
                satisfied == null
            }
        }
        return incompleteGroup == null
    }

    private fun areModifierGroupsSatisfied(modifierGroups: List<DisplayItemSelectorModifierGroup>): Boolean {
        // Groups with minChoices 0 never block, so a list with no other groups is satisfied.
        val nonZeroMinGroups = modifierGroups.filter { it.minChoices != 0 }
        if (nonZeroMinGroups.isEmpty()) return true

        return nonZeroMinGroups.all { modifierGroup ->
            val choicesSelected = modifierGroup.modifiers.sumOf { it.quantity }
            // Quantities are summed, so one modifier with quantity 2 meets a minimum of 2.
            choicesSelected >= modifierGroup.minChoices
        }
    }

    private fun isVariationSatisfied(variation: ItemSelectorVariation): Boolean {
        // A variation with deal groups is judged only by those groups; its own modifier groups are
        // then not checked.
        return if (variation.dealGroups.isEmpty()) {
            areModifierGroupsSatisfied(variation.modifierGroups)
        } else {
            isVariationComplete(variation)
        }
    }

    private fun isEmptyVariation(variation: ItemSelectorVariation): Boolean {
        return variation.modifierGroups.isEmpty() && variation.dealGroups.isEmpty()
    }

    private fun isVariationIgnorable(variation: ItemSelectorVariation): Boolean {
        return isEmptyVariation(variation) || isVariationSatisfied(variation)
    }

    fun getSelectionIndex(item: DisplayItemSelectorItem): Int {
        return when {
            item.isDeal -> getVariableItemIndex(item)
            else -> getFlatItemIndex(item)
        }
    }

    fun requiresSelection(item: DisplayItemSelectorItem): Boolean {
        return !isFullyQualified(item)
    }

    fun isFullyQualified(item: DisplayItemSelectorItem): Boolean = when (item.isComplex) {
        // A variation with no modifier or deal groups qualifies with nothing chosen; non-complex
        // items always qualify.
        true -> item.variations.any { it.isSelectedOrHidden && isVariationIgnorable(it) }
        false -> true
    }
}
