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
import offers.OfferFlags
import util.collections.MapListMerger

/**
 * Builds offer messages for one menu item's offer, plus per-offer-item entries when the offer
 * covers only part of the item.
 */
class ItemOfferMessageMapper constructor(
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
        // Insertion order: the menu item entry comes first, then any covered offer menu items.
        val result = LinkedHashMap<String, List<OfferMessage>>()

        val offerNotificationData = OfferNotificationData(
            offerItem = categoryItemOfferMenuItem,
            offerNotification.offerId,
            offerNotification.offerType,
            offerNotification.maximumRedemptions,
            OfferFlags.hasPartnerBriteNex(offerNotification.benefits)
        )

        // True when the offer covers only some of the item's offer menu items
        val isFreeItemOffer = menuItem.offerMenuItems.size != offerMenuItemsForMenuItem.size

        // The next three calls share the menu item id as key, so addOrUpdate decides how their
        // lists combine.
        result.addOrUpdate(
            menuItem.id,
            mapDisplayCategoryItemGarviMex.createState(
                offerNotificationData,
                offerNotification,
                isFreeItemOffer = isFreeItemOffer,
                menuItem.offerMenuItems,
                domainItems
            )
        )

        result.addOrUpdate(
            menuItem.id,
            mapDisplayItemSelectorItemOfferMessage.createState(
                offerNotificationData,
                offerNotification,
                isFreeItemOffer = isFreeItemOffer,
                menuItem.offerMenuItems,
                domainItems
            )
        )

        result.addOrUpdate(
            menuItem.id,
            mapDisplayCategoryListItemGarviMex.create(
                offerNotificationData,
                offerNotification,
                isFreeItemOffer = isFreeItemOffer,
                offerMenuItems = menuItem.offerMenuItems,
                domainItems
            )
        )

        // For example, an item with 3 offer menu items and an offer covering 2 of them gives true
        // and adds 2 more keys. Covering all 3 gives false and adds none.
        if (isFreeItemOffer) {
            // This is built once and reused for every covered offer menu item below.
            val offerMessage = mapDisplayItemSelectorVariationOfferMessage.createState(
                offerNotificationData,
                offerNotification,
                menuItem.offerMenuItems,
                domainItems,
            )

            // These are keyed by offer menu item id, not menu item id, so they form entries
            // separate from the ones above.
            offerMenuItemsForMenuItem.forEach {
                result.addOrUpdate(
                    it.id,
                    offerMessage
                )
            }
        }

        return result
    }
}
