/*
 * Maps an offer type title to the menu item roles it involves; unknown types get an empty set, so
 * callers need no null handling.
 */
package offer.notification

import discount.DiscountType

class OfferTypeVariations {
    private val variationTypesToOfferTypes = mapOf(
        DiscountType.FREE_ITEM.title to setOf(
            "QualifyingItem",
            "DiscountedItem"
        ),
        DiscountType.BOGOF.title to setOf("DiscountedItem"),
        DiscountType.ITEM_LEVEL_DISCOUNT.title to setOf("DiscountedItem"),
    )

    fun getVariationTypes(offerType: String): Set<String> =
        variationTypesToOfferTypes[offerType] ?: setOf()
}
