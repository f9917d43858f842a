/*
 * Builds, for each basket item, a list of display discounts from category offers. mapItemDiscounts
 * groups offers by basket product id and then by discount data, finds each item's groups by its
 * first product id, and turns each group into one OfferKind. computeSpecificDiscount caps and sums
 * a group's values, and createDiscount picks the kind from the type string.
 */
package com.renvalio.menu.model.mapper

import app.basket4.BasketItem
import app.basket4.CategoryOffer
import discount.DiscountType
import app.basket.display.OfferKind

internal class ItemDiscountMapper {

    private fun computeSpecificDiscount(
        itemQuantity: Int,
        discountData: DiscountData,
        specificRawOffers: List<CategoryOffer>,
    ): OfferKind? {
        // At most one offer per unit of the item counts towards the discount
        val count = minOf(itemQuantity, specificRawOffers.size)
        // No units or no offers yields null, which mapNotNull then drops.
        if (count == 0) {
            return null
        }
        // Example: quantity 2 with three offers of 1.5 sums only the first two to 3.0, which is
        // returned as -3.0.
        val totalDiscountAmount = specificRawOffers.take(count).sumOf { it.discountValue }

        val finalDiscountAmount = -totalDiscountAmount

        return discountData.run {
            createDiscount(this.discountType, this.discountPercentage, finalDiscountAmount, this.isExclusiveOffer)
        }
    }

    private fun createDiscount(discountType: String, discountPercentage: Int?, discountAmount: Double, isExclusiveOffer: Boolean): OfferKind? {
        return when (discountType) {
            DiscountType.ITEM_LEVEL_DISCOUNT.title -> OfferKind.ItemLevelDiscount(discountAmount, isExclusiveOffer)
            DiscountType.FREE_ITEM.title -> OfferKind.FreeItem(discountAmount, isExclusiveOffer)
            DiscountType.BOGOF.title -> OfferKind.Bogof(discountAmount, isExclusiveOffer)
            // Exactly 50 percent gives half price; any other or null percentage gives
            // buy-one-get-one-free, and unknown types give null.
            DiscountType.BOGOF_MIX_MATCH.title -> {
                if (discountPercentage != null && discountPercentage == 50) {
                    OfferKind.BogoHalfPrice(discountAmount, isExclusiveOffer)
                } else {
                    OfferKind.Bogof(discountAmount, isExclusiveOffer)
                }
            }
            else -> null
        }
    }

    private fun groupOffersByCategory(
        allCategoryOffers: List<CategoryOffer>,
    ): Map<String, Map<DiscountData, List<CategoryOffer>>> {
        return allCategoryOffers
            .groupBy { it.basketProductId }
            .mapValues { (_, offers) ->
                offers.groupBy {
                    DiscountData(
                        it.discountType,
                        it.discountPercentage,
                        it.offerId,
                        it.benefits?.contains("PARTNER_EXCLUSIVE_OFFERS") ?: false,
                    )
                }
            }
    }

    fun mapItemDiscounts(
        items: List<BasketItem>,
        categoryOffers: List<CategoryOffer>,
    ): Map<String, List<OfferKind>> {
        if (categoryOffers.isEmpty() || items.isEmpty()) {
            return emptyMap()
        }

        val groupedOffers = groupOffersByCategory(categoryOffers)

        // If two items share a first product id, the later item's entry replaces the earlier one.
        return items.associate { item ->
            val productId = item.basketProductIds.first()
            // Items without matching offers map to an empty list.
            val offersByDiscount = groupedOffers[productId].orEmpty()

            val specificDiscounts = offersByDiscount.mapNotNull { (discountData, specificRawOffers) ->
                computeSpecificDiscount(item.quantity, discountData, specificRawOffers)
            }

            productId to specificDiscounts
        }
    }
}
