/*
 * Combines an offer's discount percentage with a product name chosen by the injected
 * OfferItemSelector into one result.
 */
package app.menu.offers

import app.domain.DomainItem
import app.domain.DomainItemVariation
import app.offers.OfferNotificationData
import com.renvalio.menu.network.model.OfferNotification
import offer.notification.OfferItemSelector

/**
 * Resolves the display name and discount percentage for an offer.
 */
class OfferNameResolver(
    private val getDiscountedItemName: OfferItemSelector
) {
    /**
     * The discount comes from the offer menu item when both discount and its percentage are
     * present, otherwise fallbackDiscount is used; for example, a missing discount with fallback
     * 15 yields 15. Variation ids are collapsed to a set, so duplicates reach the selector only
     * once.
     */
    fun resolve(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        selectedCategoryId: String?,
        fallbackDiscount: Int
    ): NameDiscountResult {
        // Extract discount percentage
        val discountPercentage = offerNotificationData.offerMenuItem.discount
            ?.discountPercentage
            ?: fallbackDiscount

        // Resolve product name
        val productName: String =
            getDiscountedItemName.resolveCategoryId(
                offerNotification,
                variations.map { it.id }.toSet(),
                domainItems,
                selectedCategoryId)

        return NameDiscountResult(productName, discountPercentage)
    }

    /**
     * Plain value pair returned by resolve; equality and copy come from the data class.
     */
    data class NameDiscountResult(
        val name: String,
        val discountPercentage: Int
    )
}
