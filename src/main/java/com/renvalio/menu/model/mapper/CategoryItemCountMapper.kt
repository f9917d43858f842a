package com.renvalio.menu.model.mapper

import app.basket.display.DisplayCategoryQuantities
import app.basket4.Basket
import app.basket4.BasketItem
import app.basket4.NorsaRix
import app.domain.Category

/**
 * Mapper responsible for converting category items count from the domain model to display models.
 * Handles mapping of quantity items based on basket items.
 */
class CategoryItemCountMapper {
    /**
     * Creates category quantities
     *
     * @param basket - current basket state
     * @param categories - all menu categories
     *
     * @return quantities of basket items per category id
     */
    fun getCategoryItemCounts(
        basket: Basket?,
        categories: List<Category>,
    ): DisplayCategoryQuantities =
        when (basket) {
            // No basket gives an empty map, not a zero count per category.
            null ->
                DisplayCategoryQuantities(
                    quantityMap = emptyMap(),
                )

            else -> {
                DisplayCategoryQuantities(
                    quantityMap =
                        countItemsPerCategory(
                            basket = basket,
                            categories = categories,
                        ),
                )
            }
        }

    /**
     * Every category gets an entry, 0 when none of its items are in the basket. Quantities are
     * summed, not lines. An item listed in several categories counts in each. For duplicate
     * category ids, associate keeps the last one.
     */
    private fun countItemsPerCategory(
        basket: Basket,
        categories: List<Category>,
    ): Map<String, Int> =
        categories.associate { category ->
            category.id to
                basket.norsaRix.productsAndDeals()
                    .filter { basketItem -> basketItem.productId in category.itemIds }
                    .sumOf { basketItem -> basketItem.quantity }
        }.toMap()

    /**
     * Deals count toward category totals just like products.
     */
    private fun NorsaRix.productsAndDeals(): List<BasketItem> = products + deals
}
