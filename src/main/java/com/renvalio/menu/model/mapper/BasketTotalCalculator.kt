/*
 * Computes the price of one item-selector line. A simple item multiplies price by quantity. A
 * complex item prices its selected variation from either its modifiers or its deal groups, then
 * multiplies by quantity. The private helpers form a chain from deal group to deal variation to
 * modifier groups, and each one sums its own level.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.DisplayItemSelectorDealGroup
import app.basket.display.DisplayItemSelectorDealVariation
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.DisplayItemSelectorModifierGroup
import app.basket.display.ItemSelectorVariation
import app.basket.display.isSelectedVariation
import javax.inject.Inject

class BasketTotalCalculator @Inject constructor() {

    fun lineTotal(item: DisplayItemSelectorItem): Double {
        return if (item.isComplex) {
            val selected = item.variations.firstOrNull { it.isSelectedVariation }
            // A complex item with no selected variation adds 0.0 to the total.
            if (selected == null) {
                0.0
            } else {
                // Modifiers on the variation itself are counted only when it has no deal groups.
                // When it has deal groups, only the base price and the deal choices are priced.
                val lineSubtotal = if (selected.dealGroups.isEmpty()) {
                    itemTotalWithModifiers(selected)
                } else {
                    itemTotal(selected)
                }
                lineSubtotal * item.quantity
            }
        } else {
            item.price * item.quantity
        }
    }

    private fun itemTotal(item: ItemSelectorVariation): Double =
        item.basePrice + dealGroupsTotal(item.dealGroups)

    private fun dealGroupsTotal(dealGroups: List<DisplayItemSelectorDealGroup>): Double =
        dealGroups.sumOf { dealGroupTotal(it) }

    private fun dealGroupTotal(dealGroup: DisplayItemSelectorDealGroup): Double =
        when {
            // A multi-choice group sums quantity times additionPrice over every variation and
            // ignores their modifiers. A single-choice group prices only the first variation with
            // a positive quantity, including its modifiers. For example, additionPrice 2.0 plus
            // one modifier at 0.5 gives 2.5.
            dealGroup.numberOfChoices > 1 ->
                dealGroup.variations.sumOf { it.quantity * it.additionPrice }
            else ->
                dealGroup.variations.firstOrNull { it.quantity > 0 }
                    ?.let { variationTotal(it) }
                    ?: 0.0
        }

    private fun variationTotal(variation: DisplayItemSelectorDealVariation): Double =
        variation.additionPrice + modifierGroupsTotal(variation.modifierGroups)

    private fun modifierGroupsTotal(modifierGroups: List<DisplayItemSelectorModifierGroup>): Double =
        modifierGroups.sumOf { group ->
            group.modifiers
                .filter { it.quantity > 0 }
                .sumOf { it.additionalPrice * it.quantity }
        }

    private fun itemTotalWithModifiers(item: ItemSelectorVariation): Double =
        item.basePrice + modifierGroupsTotal(item.modifierGroups)
}
