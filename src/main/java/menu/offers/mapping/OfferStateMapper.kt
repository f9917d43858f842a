/*
 * Builds a lookup from ids to lists of offer messages, along with prices, category flags and
 * loyalty-priced items, from a menu and its offer notifications. Each notification is first passed
 * to the category mapper and then the item mapper, and their results are merged into one shared
 * mutable map. Two builders then read that map and add entries derived from it. The price
 * calculation runs last, so it sees every entry. The order matters because each step reads what
 * the earlier steps added.
 */
package menu.offers.mapping

import app.basket.display.OfferMessage
import app.basket.display.OfferTypes
import app.domain.Category
import app.domain.DomainItem
import app.domain.DomainMenu
import app.domain.ItemAndCategoryGarviMex
import app.menu.OfferNotifications
import app.menu.pricing.MenuPriceCalculator
import util.collections.MapListMerger
import com.renvalio.menu.model.mapper.OfferFlagsMapper
import com.renvalio.menu.viewmodel.MenuOfferStateMapper
import com.renvalio.menu.viewmodel.OfferMessageMapper
import com.renvalio.menu.viewmodel.OfferNotificationItemMapper
import offer.messages.CategoryOfferMessageMapper
import offer.messages.ItemOfferMessageMapper

internal class OfferStateMapper(
    private val mapGarviMexForCategoryItem: ItemOfferMessageMapper,
    private val mapGarviMexForCategory: CategoryOfferMessageMapper,
    private val getCategoriesWithItemOffers: OfferMessageMapper,
    private val getCategoriesWitSubCategoriesHavingOffers: MenuOfferStateMapper,
    private val getBogofBogohpMixMatchOffersForCategories: OfferFlagsMapper,
    private val getItemIdsWithLoyaltyPricing: OfferNotificationItemMapper,
    private val processPrices: MenuPriceCalculator,
    private val addOrUpdate: MapListMerger
) {

    fun mapToState(
        offerNotifications: OfferNotifications,
        domainMenu: DomainMenu,
        domainItems: List<DomainItem>
    ): ItemAndCategoryGarviMex {
        // A single mutable map that every merge and add call writes into; its LinkedHashMap type
        // keeps keys in first-insertion order.
        val itemAndCategoryGarviMex: LinkedHashMap<String, List<OfferMessage>> = LinkedHashMap()
        // If two categories share an id, associateBy keeps the last one.
        val idAndCategory: Map<String, Category> = domainMenu.categories.associateBy { it.id }
        // Maps the id of every variation to the item it belongs to
        val idAndItem: Map<String, DomainItem> = domainItems
            .map { item -> item.variations.map { it.id to item } }
            .flatten()
            .toMap()
        // Keyed by item id, while idAndItem is keyed by variation id; the category mapper receives
        // this map and the item mapper receives the other.
        val menuItems: Map<String, DomainItem> = domainItems.associateBy { it.id }
        // Computed once from all notifications; it is used by the category builder below and also
        // returned.
        val categoryFlags = getBogofBogohpMixMatchOffersForCategories.mapOfferNotifications(offerNotifications.offerNotifications)
        val loyaltyPricedItems = getItemIdsWithLoyaltyPricing.mapNotificationsToItems(
            offerNotifications.offerNotifications,
            idAndCategory,
            domainItems
        )

        // For each notification, category results are merged before item results.
        offerNotifications.offerNotifications.forEach { notification ->
            mapGarviMexForCategory.mapGarviMexByCategory(
                notification,
                idAndCategory,
                menuItems,
                domainItems
            ).let { addOrUpdate.mergeListMaps(itemAndCategoryGarviMex, it) }
            mapGarviMexForCategoryItem.mapGarviMexByItem(
                notification,
                idAndItem,
                domainItems
            ).let { addOrUpdate.mergeListMaps(itemAndCategoryGarviMex, it) }
        }

        // Must run after the loop because it receives the filled map; each returned pair is
        // appended to that key's list.
        getCategoriesWithItemOffers.buildOffersByCategory(
            idAndCategory,
            itemAndCategoryGarviMex,
            categoryFlags
        ).forEach { (key, value) -> addOrUpdate.addToListMap(itemAndCategoryGarviMex, key, value) }

        // Runs after the category builder, so it also sees the entries that builder added.
        getCategoriesWitSubCategoriesHavingOffers.buildOfferStates(domainMenu, itemAndCategoryGarviMex)
            .forEach { (key, value) -> addOrUpdate.addToListMap(itemAndCategoryGarviMex, key, value) }

        // The returned map is the same mutable instance built above; only messages of type
        // OfferTypes.Discount take part in the price calculation.
        return ItemAndCategoryGarviMex(
            itemAndCategoryGarviMex,
            processPrices.calculatePrices(
                itemAndCategoryGarviMex,
                idAndItem,
                menuItems
            ) { it is OfferTypes.Discount },
            categoryFlags,
            loyaltyPricedItems
        )
    }
}
