package com.renvalio.menu.model.mapper

import app.basket4.DealGroup2 as DealGroup
import app.basket4.DealProduct
import app.basket4.ModifierGroup2 as ModifierGroup

/**
 * Pure formatting logic for item descriptions, modifiers, and deals
 */
internal class ItemDescriptionFormatter {
    /**
     * " - " is added only when both the variation and the modifier groups are non-empty. Modifiers
     * are joined with ", ", and quantity 1 drops its prefix. For example, "Large" with (1, Cheese)
     * and (2, Ham) gives "Large - Cheese, 2 x Ham".
     */
    fun formatVariationWithModifiers(
        variation: String?,
        modifierGroups: List<ModifierGroup>?
    ): String {
        return buildString {
            if (!variation.isNullOrEmpty()) {
                append(variation)
                if (!modifierGroups.isNullOrEmpty()) {
                    append(" - ")
                }
            }

            val modifiers = modifierGroups
                ?.flatMap { group -> group.modifiers.map { it.quantity to it.name } }
                .orEmpty()

            append(
                modifiers.joinToString { (quantity, name) ->
                    if (quantity == 1) name else "$quantity x $name"
                }
            )
        }
    }

    /**
     * Formats deal description with variation and deal products
     */
    fun formatDealDescription(
        variation: String?,
        dealGroups: List<DealGroup>?
    ): String =
        buildString {
            if (!variation.isNullOrEmpty()) {
                append(variation)
                if (!dealGroups.isNullOrEmpty()) {
                    append(" - ")
                }
            }
            // Products from all groups are flattened and joined with " • ". A product with
            // modifiers becomes its formatted name followed by " - " and its modifiers.
            val dealProducts = dealGroups
                ?.flatMap { it.products }
                ?.joinToString(separator = " • ") { product ->
                    if (product.modifierGroups.isNullOrEmpty()) {
                        formatDealProductName(product)
                    } else {
                        formatVariationWithModifiers(formatDealProductName(product), product.modifierGroups)
                    }
                }
                .orEmpty()
            append(dealProducts)
        }

    /**
     * For example, name "Cola", variation "Large" and quantity 2 give "2 x Cola Large". With
     * quantity 1 the result is "Cola Large".
     */
    private fun formatDealProductName(product: DealProduct): String {
        val variationName = product.variation
            .takeUnless { it.isNullOrEmpty() }
            ?.let { variation -> "${product.name} $variation" }
            ?: product.name
        return if (product.quantity == 1) {
            variationName
        } else {
            "${product.quantity} x $variationName"
        }
    }
}
