/*
 * Selects the menu items named in an offer notification and maps them into category items for
 * showing free-item rewards.
 */
package com.renvalio.menu.domain

import com.renvalio.menu.network.model.OfferNotification
import menu.domain.mapper.DomainMenuMapper
import app.domain.CategoryItem
import app.domain.DomainItems
import app.domain.DomainMenu

class GetOfferRewardItems(
    private val displayFreeItemRewardMapper: DomainMenuMapper
) {

    fun mapFreeItemRewards(
        offerNotification: OfferNotification,
        domainItems: DomainItems,
        domainMenu: DomainMenu,
    ): List<CategoryItem> {
        val offerableItemIds = offerNotification.offerMenuItems
        // Indexing by id gives quick lookups; if ids repeat, the last item wins.
        val menuItemsMap = domainItems.items.associateBy { it.id }
        // Offer ids with no matching menu item are dropped, and the result keeps the offer's
        // order.
        val offerRewardDomainItems = offerableItemIds.mapNotNull { menuItemsMap[it.id] }
        return displayFreeItemRewardMapper.mapMenuItems(offerRewardDomainItems, domainMenu)
    }
}
