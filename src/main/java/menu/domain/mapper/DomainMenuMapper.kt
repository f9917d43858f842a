/*
 * Attaches to each item the category whose item ids list it, keeping the order of the input items.
 */
package menu.domain.mapper

import app.domain.CategoryItem
import app.domain.DomainItem
import app.domain.DomainMenu
import app.domain.toCategoryItem

class DomainMenuMapper {

    fun mapMenuItems(domainItems: List<DomainItem>, domainMenu: DomainMenu): List<CategoryItem> {
        // If one id is listed in two categories, toMap keeps the later one.
        val categoryMap = domainMenu
            .categories
            .flatMap { category ->
                category.itemIds.map { itemId -> itemId to category }
            }
            .toMap()
        return domainItems.map { domainItem ->
            val categoryName = categoryMap[domainItem.id]
            domainItem.toCategoryItem(categoryName)
        }
    }
}
