/*
 * Flattens a nullable basket into one map that merges products and deals into a single
 * BasketItemsSummaryData shape. Each entry is keyed by the first id in that line's
 * basketProductIds. Products carry their modifier groups and no deal groups, and deals carry their
 * deal groups and no modifier groups. A caller can therefore tell the two kinds apart by which
 * list is filled.
 */
package com.renvalio.menu.model.mapper

import app.basket4.Basket
import app.basket4.DealGroup2 as DealGroup
import app.basket4.ModifierGroup2 as ModifierGroup

/**
 * Summarises products, deals & their quantities currently present in the basket
 */
internal class BasketItemsSummaryMapper {
    fun summarizeBasket(basket: Basket?): Map<String, BasketItemsSummaryData> {
        // A null basket gives an empty map rather than an error.
        return if (basket != null) {
            // Each key is basketProductIds[0], so a line with an empty id list throws. If two
            // products share a first id, associate keeps the later one. A missing variation
            // becomes an empty string, and missing modifier groups become an empty list.
            val itemsSummary: Map<String, BasketItemsSummaryData> =
                basket.norsaRix.products.associate { product ->
                    product.basketProductIds[0] to BasketItemsSummaryData(
                            id = product.productId,
                            totalPrice = product.totalPrice,
                            discountedPrice = product.discountedPrice,
                            quantity = product.quantity,
                            variation = product.variation ?: "",
                            basketProductIds = product.basketProductIds,
                            modifiersGroups = product.modifierGroups ?: emptyList(),
                            dealGroups = emptyList()
                        )
                }

            val dealsSummary: Map<String, BasketItemsSummaryData> =
                basket.norsaRix.deals.associate { deal ->
                    deal.basketProductIds[0] to BasketItemsSummaryData(
                            id = deal.productId,
                            totalPrice = deal.totalPrice,
                            discountedPrice = deal.discountedPrice,
                            quantity = deal.quantity,
                            variation = deal.variation ?: "",
                            basketProductIds = deal.basketProductIds,
                            modifiersGroups = emptyList(),
                            dealGroups = deal.dealGroups
                        )
                }
            // When a product and a deal share a key, the deal entry wins, because map plus keeps
            // the right-hand value.
            itemsSummary + dealsSummary
        } else {
            emptyMap()
        }
    }
    data class BasketItemsSummaryData(
        val id: String,
        val totalPrice: Double,
        val discountedPrice: Double?,
        val quantity: Int,
        val variation: String,
        val basketProductIds: List<String>,
        val modifiersGroups: List<ModifierGroup>,
        val dealGroups: List<DealGroup>
    )
}
