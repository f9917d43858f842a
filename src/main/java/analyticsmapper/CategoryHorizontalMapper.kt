package analyticsmapper

import analytics.restaurantStatus
import app.basket.display.DisplayMenu
import app.basket4.Basket
import app.domain.DomainMenu
import app.tracking.data.MenuCategoryData
import app.tracking.mapper.deliveryFee
import app.tracking.mapper.total

/**
 * Builds the menuCategory_select event's values for a category picked from the menu's category
 * bar or list: the category, its place among the shown categories, the restaurant and the order.
 */
class CategoryHorizontalMapper {

    fun map(
        categoryId: String,
        displayMenu: DisplayMenu,
        domainMenu: DomainMenu,
        basket: Basket?,
    ): MenuCategoryData {
        val category = domainMenu.categories.firstOrNull { it.id == categoryId }
        return MenuCategoryData(
            categoryId = categoryId,
            categoryName = category?.name.orEmpty(),
            counts = category?.itemIds?.size ?: 0,
            contentPosition = displayMenu.categories.indexOfFirst { it.id == categoryId } + 1,
            restaurantCuisines = domainMenu.cuisines.joinToString(",") { it.seoName },
            restaurantName = domainMenu.restaurantName,
            restaurantRatingAverage = displayMenu.override?.ratingAverage?.toDouble() ?: 0.0,
            restaurantRatingCount = displayMenu.override?.ratingCount?.toInt() ?: 0,
            restaurantStatus = restaurantStatus(displayMenu),
            minimumOrderValue = displayMenu.override?.deliveryInfo?.deliveryFees?.minimumOrderValue ?: 0.0,
            deliveryFee = deliveryFee(basket),
            total = total(basket),
            menuId = domainMenu.menuGroupId,
            menuVersion = domainMenu.menuVersion,
            menuType = domainMenu.serviceType.rawValue,
            menuItemListCountsTotal = domainMenu.categories.sumOf { it.itemIds.size },
        )
    }
}
