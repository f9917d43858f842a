/*
 * Builds offer messages for the products named in an offer notification, keyed by id.
 * mapGarviMexByItem groups the notification's product entries under the id of the item that each
 * variation id resolves to, and remembers that item. It then asks getGarviMexForCategoryItem for
 * each group's messages and merges them into one result map via addOrUpdate. Each call starts from
 * empty maps.
 */
package offer.messages

import app.basket.display.OfferMessage
import app.domain.DomainItem
import com.renvalio.menu.network.model.OfferMenuItem
import com.renvalio.menu.network.model.OfferNotification
import offer.notification.OfferTypeVariations
import garvimex.ItemOfferMessageMapper as GetGarviMexForCategoryItem
import util.collections.MapListMerger

internal class ItemOfferMessageMapper(
    private val getGarviMexForCategoryItem: GetGarviMexForCategoryItem,
    private val resolveRoleTypeForOfferType: OfferTypeVariations,
    private val addOrUpdate: MapListMerger,
) {

    /**
     * Fills both maps in place. An entry is kept only if its id is a known variation, its
     * menuItemType is exactly "Product" and its roleType is among the variation types for the
     * offer type. Several variations may resolve to one item id, so their entries share one list.
     */
    private fun collectItemOfferItems(
        offerNotification: OfferNotification,
        variationsIdsToItems: Map<String, DomainItem>,
        menuItemIdsToOfferMenuItems: LinkedHashMap<String, List<OfferMenuItem>>,
        menuItemIdsToMenuItems: LinkedHashMap<String, DomainItem>,
    ) {
        offerNotification.offerType.let { offerType ->
            val variationTypes = resolveRoleTypeForOfferType.getVariationTypes(offerType)
            if (variationTypes.isNotEmpty()) {
                offerNotification.offerMenuItems.forEach { menuItem ->
                    val variationId = menuItem.id
                    val item: DomainItem? = variationsIdsToItems[variationId]
                    if (item != null && menuItem.menuItemType == "Product") {
                        if (variationTypes.contains(menuItem.roleType)) {
                            addOrUpdate.addToListMap(menuItemIdsToOfferMenuItems, item.id, menuItem)
                            // Keeps the first item seen for an id. If variations v1 and v2 both
                            // resolve to items with id A, the item from v1 is stored and the one
                            // from v2 is ignored.
                            if (item.id !in menuItemIdsToMenuItems) {
                                menuItemIdsToMenuItems[item.id] = item
                            }
                        }
                    }
                }
            }
        }
    }

    private fun addItemGarviMex(
        offerNotification: OfferNotification,
        menuItemIdsToOfferMenuItems: LinkedHashMap<String, List<OfferMenuItem>>,
        menuItemIdsToMenuItems: LinkedHashMap<String, DomainItem>,
        domainItems: List<DomainItem>,
        idsToGarviMex: LinkedHashMap<String, List<OfferMessage>>,
    ) {
        menuItemIdsToOfferMenuItems
            .forEach { (key, value) ->
                val menuItemOfferMenuItem = value.firstOrNull()
                // An id with no stored item, or with an empty list, adds nothing.
                val item: DomainItem? = menuItemIdsToMenuItems[key]
                if (item != null && menuItemOfferMenuItem != null) {
                    val garviMex = getGarviMexForCategoryItem.mapMenuItemGarviMex(
                        categoryItemOfferMenuItem = menuItemOfferMenuItem,
                        offerNotification = offerNotification,
                        menuItem = item,
                        offerMenuItemsForMenuItem = value,
                        domainItems = domainItems,
                    )
                    addOrUpdate.mergeListMaps(idsToGarviMex, garviMex)
                }
            }
    }

    fun mapGarviMexByItem(
        offerNotification: OfferNotification,
        variationsIdsToItems: Map<String, DomainItem>,
        domainItems: List<DomainItem>,
    ): LinkedHashMap<String, List<OfferMessage>> {
        val idsToGarviMex = LinkedHashMap<String, List<OfferMessage>>()
        val menuItemIdsToOfferMenuItems = LinkedHashMap<String, List<OfferMenuItem>>()
        val menuItemIdsToMenuItems = LinkedHashMap<String, DomainItem>()

        collectItemOfferItems(offerNotification, variationsIdsToItems, menuItemIdsToOfferMenuItems, menuItemIdsToMenuItems)

        addItemGarviMex(
            offerNotification,
            menuItemIdsToOfferMenuItems,
            menuItemIdsToMenuItems,
            domainItems,
            idsToGarviMex,
        )

        return idsToGarviMex

    }

}
