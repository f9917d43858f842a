/*
 * Builds the offer messages for one offer that applies to a whole category. A category-level
 * message from MenuItemDiscountStateFactory is keyed by the category offer menu item's id. Each of
 * the category's items that can be found in the supplied id map then gets two messages keyed by
 * its own id, both given that same offer menu item id as the selected category. All messages share
 * one OfferNotificationData, and they end up in an insertion-ordered map that is returned to the
 * caller.
 */
package garvimex

import app.basket.display.OfferMessage
import app.domain.Category
import app.domain.DomainItem
import app.offer.ItemOfferStateFactory
import app.offer.MenuItemDiscountStateFactory
import app.offer.OfferDiscountStateFactory
import app.offers.OfferNotificationData
import com.renvalio.menu.network.model.OfferMenuItem
import com.renvalio.menu.network.model.OfferNotification
import offers.hasPartnerBriteNex
import util.collections.MapListMerger

internal class OfferMessageMapper constructor(
    private val addOrUpdate: MapListMerger,
    private val mapDisplayCategoryOfferMessage: MenuItemDiscountStateFactory,
    private val mapDisplayItemSelectorItemOfferMessage: ItemOfferStateFactory,
    private val mapDisplayCategoryListItemGarviMex: OfferDiscountStateFactory
) {
    fun mapGarviMex(
        categoryOfferMenuItem: OfferMenuItem,
        category: Category,
        offerNotification: OfferNotification,
        menuItemsIdsToMenuItems: @JvmSuppressWildcards Map<String, DomainItem>,
        domainItems: @JvmSuppressWildcards List<DomainItem>,
    ): LinkedHashMap<String, List<OfferMessage>> {
        val result = LinkedHashMap<String, List<OfferMessage>>()

        val offerNotificationData = OfferNotificationData(
            offerMenuItem = categoryOfferMenuItem,
            offerNotification.offerId,
            offerNotification.offerType,
            offerNotification.maximumRedemptions,
            offerNotification.benefits.hasPartnerBriteNex()
        )

        // The map is still empty here, so the offer menu item's id becomes its first key.
        addOrUpdate.addToListMap(
            result,
            categoryOfferMenuItem.id,
            mapDisplayCategoryOfferMessage.create(offerNotificationData)
        )

        // The order follows category.itemIds, ids with no entry in the map are dropped, and a
        // repeated id leads to repeated calls for the same key.
        val menuItems = category.itemIds.mapNotNull { itemId -> menuItemsIdsToMenuItems[itemId] }

        // Every message here is built with onlyAFewVariationsAreQualified = false.
        menuItems.forEach { menuItem ->
            addOrUpdate.addToListMap(
                result,
                menuItem.id,
                mapDisplayItemSelectorItemOfferMessage.createState(
                    offerNotificationData,
                    offerNotification,
                    onlyAFewVariationsAreQualified = false,
                    variations = menuItem.variations,
                    domainItems = domainItems,
                    selectedCategoryId = categoryOfferMenuItem.id
                )
            )
            // This call gets exactly the same arguments as the one above and is added after it
            // under the same id.
            addOrUpdate.addToListMap(
                result,
                menuItem.id,
                mapDisplayCategoryListItemGarviMex.create(
                    offerNotificationData,
                    offerNotification,
                    onlyAFewVariationsAreQualified = false,
                    variations = menuItem.variations,
                    domainItems = domainItems,
                    selectedCategoryId = categoryOfferMenuItem.id
                )
            )
        }

        return result
    }
}
