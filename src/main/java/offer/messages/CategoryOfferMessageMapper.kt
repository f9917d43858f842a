/*
 * Builds offer messages for the categories named in an offer notification, keyed by id.
 * mapGarviMexByCategory first groups the notification's category entries by category id, then
 * turns each group into messages through getGarviMexForCategory and merges them into one result
 * map via addOrUpdate. A feature flag picks whether only the first entry of each group, or every
 * entry, produces messages. Both maps are created fresh per call, so nothing is kept between
 * calls.
 */
package offer.messages

import app.basket.display.OfferMessage
import app.domain.Category
import app.domain.DomainItem
import app.features.MenuOfferPriceEngineRefactoredFeature
import com.renvalio.menu.network.model.OfferMenuItem
import com.renvalio.menu.network.model.OfferNotification
import offer.notification.OfferTypeVariations
import garvimex.OfferMessageMapper as GetGarviMexForCategory
import util.collections.MapListMerger

internal class CategoryOfferMessageMapper(

    private val getGarviMexForCategory: GetGarviMexForCategory,
    private val resolveRoleTypeForOfferType: OfferTypeVariations,
    private val addOrUpdate: MapListMerger,
    private val menuOfferPriceEngineRefactorFeature: MenuOfferPriceEngineRefactoredFeature
) {
    /**
     * Fills categoryIdsToOfferMenuItems in place. An entry is kept only if its id names a known
     * category, its menuItemType is exactly "Category" and its roleType is among the variation
     * types resolved for the offer type. An offer type with no variation types adds nothing, so
     * the final result is empty.
     */
    private fun collectCategoryOfferItems(
        offerNotification: OfferNotification,
        categoriesIdsToCategories: Map<String, Category>,
        categoryIdsToOfferMenuItems: LinkedHashMap<String, List<OfferMenuItem>>
    ) {
        offerNotification.offerType.let { offerType ->
            val variationTypes = resolveRoleTypeForOfferType.getVariationTypes(offerType)
            if (variationTypes.isNotEmpty()) {
                offerNotification.offerMenuItems.forEach { menuItem ->
                    val categoryId = menuItem.id
                    val category: Category? = categoriesIdsToCategories[categoryId]
                    if (category != null && menuItem.menuItemType == "Category") {
                        if (variationTypes.contains(menuItem.roleType)) {
                            // Keys by the id of the looked-up category, not by the entry's own id.
                            addOrUpdate.addToListMap(categoryIdsToOfferMenuItems, category.id, menuItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs when the feature flag is off: only the first entry of each category's list is mapped.
     * For example, a category grouped with entries e1 and e2 yields messages from e1 alone.
     */
    private fun addCategoryGarviMex(
        offerNotification: OfferNotification,
        categoryIdsToOfferMenuItems: LinkedHashMap<String, List<OfferMenuItem>>,
        categoriesIdsToCategories: Map<String, Category>,
        menuItemsIdsToMenuItems: Map<String, DomainItem>,
        domainItems: List<DomainItem>,
        idsToGarviMex: LinkedHashMap<String, List<OfferMessage>>,
    ) {
        categoryIdsToOfferMenuItems
            .forEach { (key, value) ->
                val categoryOfferMenuItem = value.firstOrNull()
                // The category is looked up again by the grouped key; a missing category or an
                // empty list skips that key.
                val category: Category? = categoriesIdsToCategories[key]
                if (category != null && categoryOfferMenuItem != null) {
                    val garviMex = getGarviMexForCategory.mapGarviMex(
                        categoryOfferMenuItem = categoryOfferMenuItem,
                        category = category,
                        offerNotification = offerNotification,
                        menuItemsIdsToMenuItems = menuItemsIdsToMenuItems,
                        domainItems = domainItems,
                    )
                    // Merges through addOrUpdate into the one map shared by all categories of this
                    // call.
                    addOrUpdate.mergeListMaps(idsToGarviMex, garviMex)
                }
            }
    }

    /**
     * Unlike addCategoryGarviMex, every offer entry of a category yields its own messages,
     * all merged into the same result.
     */
    private fun addCategoryGarviMexPerItem(
        offerNotification: OfferNotification,
        categoryIdsToOfferMenuItems: LinkedHashMap<String, List<OfferMenuItem>>,
        categoriesIdsToCategories: Map<String, Category>,
        menuItemsIdsToMenuItems: Map<String, DomainItem>,
        domainItems: List<DomainItem>,
        idsToGarviMex: LinkedHashMap<String, List<OfferMessage>>,
    ) {
        categoryIdsToOfferMenuItems
            .forEach { (key, value) ->
                val category: Category? = categoriesIdsToCategories[key]
                value.forEach {
                    // The null check sits inside the inner loop, so a category missing from
                    // categoriesIdsToCategories skips every one of its entries.
                    if (category != null) {
                        val garviMex = getGarviMexForCategory.mapGarviMex(
                            categoryOfferMenuItem = it,
                            category = category,
                            offerNotification = offerNotification,
                            menuItemsIdsToMenuItems = menuItemsIdsToMenuItems,
                            domainItems = domainItems,
                        )
                        addOrUpdate.mergeListMaps(idsToGarviMex, garviMex)
                    }
                }

            }
    }

    fun mapGarviMexByCategory(
        offerNotification: OfferNotification,
        categoriesIdsToCategories: Map<String, Category>,
        menuItemsIdsToMenuItems: Map<String, DomainItem>,
        domainItems: List<DomainItem>,
    ): LinkedHashMap<String, List<OfferMessage>> {
        // Both maps are local, so results from one notification never carry into the next call.
        val idsToGarviMex = LinkedHashMap<String, List<OfferMessage>>()
        val categoryIdsToOfferMenuItems = LinkedHashMap<String, List<OfferMenuItem>>()

        // Grouping must finish before mapping, because both mapping paths iterate the complete
        // grouped map.
        collectCategoryOfferItems(
            offerNotification,
            categoriesIdsToCategories,
            categoryIdsToOfferMenuItems
        )

        // The flag is read once per call, so a single notification is mapped entirely by one path.
        if (menuOfferPriceEngineRefactorFeature.isFeatureEnabled()) {
            addCategoryGarviMexPerItem(
                offerNotification,
                categoryIdsToOfferMenuItems,
                categoriesIdsToCategories,
                menuItemsIdsToMenuItems,
                domainItems,
                idsToGarviMex,
            )
        } else {
            addCategoryGarviMex(
                offerNotification,
                categoryIdsToOfferMenuItems,
                categoriesIdsToCategories,
                menuItemsIdsToMenuItems,
                domainItems,
                idsToGarviMex,
            )
        }

        return idsToGarviMex
    }
}
