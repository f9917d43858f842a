/*
 * Picks the menu category to open for a FreeItem offer notification. The offer qualifies when one
 * of its QualifyingItem entries matches either a chosen variation id as a Product or the selected
 * category as a Category. Its DiscountedItem products are then collected, and only when there is
 * exactly one is the category of the domain item owning that variation returned. Every other
 * outcome yields an empty string.
 */
package offer.notification

import com.renvalio.menu.network.model.OfferMenuItem
import com.renvalio.menu.network.model.OfferNotification
import app.domain.DomainItem

class OfferItemSelector {

    /**
     * Example: a FreeItem offer listing v1 as a qualifying Product and v9 as a discounted Product,
     * called with variationsIds {v1}, yields the category id of the first item that has variation
     * v9.
     */
    fun resolveCategoryId(
        offerNotification: OfferNotification,
        variationsIds: Set<String>,
        items: List<DomainItem>,
        selectedCategoryId: String?
    ): String =
        categoryIdForSingleVariation(
            discountedVariationIds(offerNotification, variationsIds, selectedCategoryId),
            items
        )

    private fun categoryIdForSingleVariation(discountedVariationIds: List<String>, items: List<DomainItem>): String =
        if (discountedVariationIds.size == 1) {
            findCategoryForVariation(discountedVariationIds[0], items)
        } else ""

    private fun discountedVariationIds(
        offerNotification: OfferNotification,
        variationsIds: Set<String>,
        selectedCategoryId: String?
    ): List<String> =
        if (isFreeItemWithQualifyingProduct(offerNotification, variationsIds) ||
            isFreeItemWithQualifyingCategory(offerNotification, selectedCategoryId)
        ) {
            // Ids of discounted Product entries, kept in the offer's own order.
            offerNotification.offerMenuItems.filter { isDiscountedProduct(it) }.map { it.id }
        } else {
            listOf()
        }

    /**
     * The first item owning the variation wins; no owning item or a missing category gives an
     * empty string.
     */
    private fun findCategoryForVariation(discountedVariationId: String, items: List<DomainItem>) =
        items.firstOrNull { item ->
            item.variations.any { variation -> variation.id == discountedVariationId }
        }?.category?.id.orEmpty()

    private fun hasQualifyingCategory(offerNotification: OfferNotification, selectedCategoryId: String?): Boolean =
        offerNotification.offerMenuItems.any {
            it.id == selectedCategoryId && it.menuItemType == "Category" && it.roleType == "QualifyingItem"
        }

    private fun hasQualifyingProduct(offerNotification: OfferNotification, variationsIds: Set<String>): Boolean =
        offerNotification.offerMenuItems.any {
            variationsIds.contains(it.id) && it.menuItemType == "Product" && it.roleType == "QualifyingItem"
        }

    private fun isDiscountedProduct(offerMenuItem: OfferMenuItem): Boolean =
        offerMenuItem.menuItemType == "Product" && offerMenuItem.roleType == "DiscountedItem"

    private fun isFreeItemWithQualifyingCategory(offerNotification: OfferNotification, selectedCategoryId: String?): Boolean =
        offerNotification.offerType == "FreeItem" && hasQualifyingCategory(offerNotification, selectedCategoryId)

    private fun isFreeItemWithQualifyingProduct(offerNotification: OfferNotification, variationsIds: Set<String>): Boolean =
        offerNotification.offerType == "FreeItem" && hasQualifyingProduct(offerNotification, variationsIds)

    companion object
}
