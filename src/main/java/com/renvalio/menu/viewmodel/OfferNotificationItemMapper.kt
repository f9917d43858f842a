package com.renvalio.menu.viewmodel

import app.domain.Category
import app.domain.DomainItem
import com.renvalio.menu.network.model.OfferNotification

class OfferNotificationItemMapper {
    fun mapNotificationsToItems(
        offerNotifications: List<OfferNotification>,
        categoriesIdsToCategories: Map<String, Category>,
        domainItems: List<DomainItem>
    ): List<String> {
        // we use this to get the item variations from the item IDs
        val variationsIdsToVariations = domainItems.associateBy { it.id }

        // Only loyalty-scheme notifications count. A notification with null benefits is skipped.
        return offerNotifications
            .filter { it.benefits?.contains("COOP_LOYALTYSCHEME") == true }
            .flatMap { it.offerMenuItems }
            .flatMap { offerMenuItem ->
                when (offerMenuItem.menuItemType) {
                    "Product" -> listOf(offerMenuItem.id)
                    "Category" -> {
                        // Unknown categories contribute nothing. An item with no entry in
                        // domainItems is dropped entirely, including its own id. For example,
                        // items A and B, where only A has variations a1 and a2, give [a1, a2, A].
                        categoriesIdsToCategories[offerMenuItem.id]?.itemIds?.flatMap { itemId ->
                            // get the variation ids of each menu item inside the category, followed by the item id itself
                            variationsIdsToVariations[itemId]?.variations
                                ?.map { it.id }
                                ?.plus(itemId)
                                ?: emptyList()
                        } ?: emptyList()
                    }

                    else -> emptyList()
                }
            }
            .distinct()
    }

    companion object
}
