/*
 * Builds, from offer notifications, a map from item id to the mix-and-match discounts that apply
 * to it. Ids discounted by 100% form one set and ids discounted by 50% form another.
 * combineOfferFlags merges the two so each id appears once, with a flag for each set.
 */
package com.renvalio.menu.model.mapper

import com.renvalio.menu.network.model.OfferMenuItem
import com.renvalio.menu.network.model.OfferNotification
import discount.DiscountType

internal class OfferFlagsMapper {

    /**
     * Keeps an offer item only if its notification is the BOGOF mix-and-match type, the item is a
     * Category with role DiscountedItem, and its discount percentage equals the one asked for; a
     * null list gives an empty set.
     */
    private fun collectDiscountedItemIds(
        offerNotifications: List<OfferNotification>?,
        discountPercentage: Int,
    ): Set<String> =
        (offerNotifications.orEmpty()).flatMap { offerNotification ->
            offerNotification.offerMenuItems
                .mapNotNull { offerMenuItem ->
                    offerMenuItem.takeIf { notification ->
                        val discount = offerMenuItem.discount
                        val isMixMatch = offerNotification.offerType == bogofMixMatchTitle
                        val isCategorySelection =
                            offerMenuItem.menuItemType == "Category" && offerMenuItem.roleType == "DiscountedItem"
                        isMixMatch && isCategorySelection && discount != null && discount.discountPercentage == discountPercentage
                    }
                }
                .map { it.id }
        }.toSet()

    private fun combineOfferFlags(
        bogofIds: Set<String>,
        bogohpIds: Set<String>,
    ): Map<String, BogofBogohpMixMatch> {
        // For example, bogof {a, b} and bogohp {b} give a → (true, false) and b → (true, true).
        val ids = bogofIds + bogohpIds
        return ids.associateWith { id ->
            BogofBogohpMixMatch(
                hasBogof = id in bogofIds,
                hasBogohp = id in bogohpIds,
            )
        }
    }

    fun mapOfferNotifications(
        offerNotifications: List<OfferNotification>?,
    ): Map<String, BogofBogohpMixMatch> =
        combineOfferFlags(
            bogofIds = collectDiscountedItemIds(offerNotifications, 100),
            bogohpIds = collectDiscountedItemIds(offerNotifications, 50)
        )

    companion object {
        private val bogofMixMatchTitle = DiscountType.BOGOF_MIX_MATCH.title
    }
}
