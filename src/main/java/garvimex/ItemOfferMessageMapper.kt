/*
 * Builds the offer messages for one menu item under one offer notification, grouped by id in an
 * insertion-ordered map. One OfferNotificationData is built first and passed to every factory.
 * Three factories then each produce a message that goes to addToListMap under the menu item's id.
 * When the item's variation count differs from the number of offer menu items for it, a message
 * from the FreeItemOfferStateFactory also goes under each of those offer menu items' ids.
 */
package garvimex

import app.basket.display.OfferMessage
import app.domain.DomainItem
import app.offer.FreeItemOfferStateFactory
import app.offer.ItemOfferStateFactory
import app.offer.OfferDiscountStateFactory
import app.offer.VariationOfferStateFactory
import app.offers.OfferNotificationData
import com.renvalio.menu.network.model.OfferMenuItem
import com.renvalio.menu.network.model.OfferNotification
import offers.hasPartnerBriteNex
import util.collections.MapListMerger

internal class ItemOfferMessageMapper constructor(
    private val addOrUpdate: MapListMerger,
    private val mapDisplayCategoryItemGarviMex: VariationOfferStateFactory,
    private val mapDisplayItemSelectorItemOfferMessage: ItemOfferStateFactory,
    private val mapDisplayItemSelectorVariationOfferMessage: FreeItemOfferStateFactory,
    private val mapDisplayCategoryListItemGarviMex: OfferDiscountStateFactory
) {

    fun mapMenuItemGarviMex(
        categoryItemOfferMenuItem: OfferMenuItem,
        offerNotification: OfferNotification,
        menuItem: DomainItem,
        offerMenuItemsForMenuItem: List<OfferMenuItem>,
        domainItems: List<DomainItem>,
    ): LinkedHashMap<String, List<OfferMessage>> {
        // A new map is made on each call, so separate calls never share results, and LinkedHashMap
        // keeps ids in the order they were first added.
        val result = LinkedHashMap<String, List<OfferMessage>>()

        val offerNotificationData = OfferNotificationData(
            offerMenuItem = categoryItemOfferMenuItem,
            offerNotification.offerId,
            offerNotification.offerType,
            offerNotification.maximumRedemptions,
            offerNotification.benefits.hasPartnerBriteNex()
        )

        // True when the offer covers only some of the item's offer menu items
        val isFreeItemOffer = menuItem.variations.size != offerMenuItemsForMenuItem.size

        // The three calls below run in this fixed order under the same key, so addToListMap
        // receives their messages in that order.
        addOrUpdate.addToListMap(
            result,
            menuItem.id,
            mapDisplayCategoryItemGarviMex.createState(
                offerNotificationData,
                offerNotification,
                onlyAFewVariationsAreQualified = isFreeItemOffer,
                menuItem.variations,
                domainItems
            )
        )

        addOrUpdate.addToListMap(
            result,
            menuItem.id,
            mapDisplayItemSelectorItemOfferMessage.createState(
                offerNotificationData,
                offerNotification,
                onlyAFewVariationsAreQualified = isFreeItemOffer,
                menuItem.variations,
                domainItems
            )
        )

        addOrUpdate.addToListMap(
            result,
            menuItem.id,
            mapDisplayCategoryListItemGarviMex.create(
                offerNotificationData,
                offerNotification,
                onlyAFewVariationsAreQualified = isFreeItemOffer,
                variations = menuItem.variations,
                domainItems
            )
        )

        // For example, 3 variations and 2 offer menu items makes this true, so the message below
        // goes under both offer menu item ids, while 3 and 3 skips the block.
        if (isFreeItemOffer) {
            // This message is built once, and the same object is passed for every id below; if the
            // list is empty, it is created but never added.
            val offerMessage = mapDisplayItemSelectorVariationOfferMessage.createState(
                offerNotificationData,
                offerNotification,
                menuItem.variations,
                domainItems,
            )

            offerMenuItemsForMenuItem.forEach {
                addOrUpdate.addToListMap(
                    result,
                    it.id,
                    offerMessage
                )
            }
        }

        return result
    }
}
