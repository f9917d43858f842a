/*
 * Builds the detail lines shown under a basket item, with age restriction taken from the
 * min-purchase-age checker. A deal yields its own variation line followed by the lines of every
 * product across all deal groups, in group order. A plain product yields its variation line and
 * its modifier lines. Each modifier becomes a line whose style follows its group's minimum
 * choices.
 */
package com.renvalio.menu.model.mapper

import app.basket4.Deal2
import app.basket4.DealProduct
import app.basket4.ModifierGroup2
import app.basket4.Product as Product2
import app.basket.display.DisplayBasketItemDetail
import javax.inject.Inject

internal class ItemRequirementMapper @Inject constructor(private val minPurchaseAgeChecker: MinPurchaseAgeChecker) {

    /**
     * The deal's own variation line, when present, always comes before the product lines. A
     * product that appears in two groups produces its lines twice.
     */
    fun dealRequirements(deal: Deal2) =
        variationRequirements(deal.variation) +
                deal.dealGroups.flatMap { it.products }.map { product ->
                    mapItemRequirements(product)
                }.flatten()


    private fun mapItemRequirements(item: DealProduct): List<DisplayBasketItemDetail> {
        val list = mutableListOf<DisplayBasketItemDetail>()
        // A product with an empty name gets no line of its own, but its modifier lines are still
        // added.
        if (item.name.isNotEmpty()) {
            list.add(
                DisplayBasketItemDetail(
                    label = when (item.variation.isNullOrEmpty()) {
                        true -> item.name
                        // For name "Burger" and variation "Large", the label is "Burger Large".
                        false -> "${item.name} ${item.variation}"
                    },
                    quantity = item.quantity,
                    style = DisplayBasketItemDetail.DetailStyle.MANDATORY,
                    isAgeRestricted = minPurchaseAgeChecker.hasMinAgeConstraint(item.constraints),
                )
            )
        }
        addModifierRequirements(item.modifierGroups, list)
        return list
    }

    fun productRequirements(item: Product2): List<DisplayBasketItemDetail> {
        // Returns early when there is neither a variation nor any modifier group. A null or empty
        // modifier list counts as none.
        if (item.variation.isNullOrEmpty() && item.modifierGroups.isNullOrEmpty()) return emptyList()

        val list = mutableListOf<DisplayBasketItemDetail>()

        // Variation lines are never age restricted and always have quantity 1.
        item.variation.takeIf { !it.isNullOrEmpty() }?.let {
            list.add(
                DisplayBasketItemDetail(
                    label = it,
                    quantity = 1,
                    style = DisplayBasketItemDetail.DetailStyle.MANDATORY,
                    isAgeRestricted = false
                )
            )
        }

        addModifierRequirements(item.modifierGroups, list)
        return list
    }

    private fun variationRequirements(variation: String?): List<DisplayBasketItemDetail> =
        variation?.takeIf { it.isNotEmpty() }?.let {
            listOf(
                DisplayBasketItemDetail(
                    label = it,
                    quantity = 1,
                    style = DisplayBasketItemDetail.DetailStyle.MANDATORY,
                    isAgeRestricted = false,
                )
            )
        } ?: emptyList()

    private fun addModifierRequirements(
        modifierGroups: List<ModifierGroup2>?,
        list: MutableList<DisplayBasketItemDetail>,
    ) {
        modifierGroups?.forEach { group ->
            group.modifiers.forEach { modifier ->
                val style = when (group.minChoices) {
                    0 -> DisplayBasketItemDetail.DetailStyle.OPTIONAL
                    else -> DisplayBasketItemDetail.DetailStyle.MANDATORY
                }
                // A missing modifier name becomes an empty label; the line is still added.
                list.add(
                    DisplayBasketItemDetail(
                        label = modifier.name.orEmpty(),
                        quantity = modifier.quantity,
                        style = style,
                        isAgeRestricted = minPurchaseAgeChecker.hasMinAgeConstraint(modifier.constraints),
                    )
                )
            }
        }
    }

}
