package analytics

import app.basket.display.DisplayMenu
import app.basket.display.DisplayOffers
import app.basket.display.EtaState
import app.basket.display.LocationInfo
import app.basket4.Basket
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.tracking.data.MenuData
import app.tracking.mapper.deliveryFee
import app.tracking.mapper.minimumOrderValue
import app.tracking.mapper.total

/**
 * Builds the menu_view event's values from the loaded menu, its override, the shown menu, the
 * user's location and the basket so far.
 */
class AnalyticsCoreMapper {

    @Suppress("LongParameterList")
    fun toMenuData(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        displayMenu: DisplayMenu,
        offersState: DisplayOffers,
        location: LocationInfo,
        basket: Basket?,
    ): MenuData {
        val eta = displayMenu.serviceInfo.deliveryEta as? EtaState.Bounded
        return MenuData(
            menuVersion = domainMenu.menuVersion,
            menuId = domainMenu.menuGroupId,
            menuType = domainMenu.serviceType.rawValue,
            restaurantId = domainMenu.restaurantId,
            restaurantType = domainMenu.storeFrontType.name.lowercase(),
            restaurantCuisines = domainMenu.cuisines.joinToString(",") { it.seoName },
            restaurantMinimumOrderValue = minimumOrderValue(menuOverride),
            restaurantName = domainMenu.restaurantName,
            restaurantRatingAverage = menuOverride?.restaurantRating?.ratingAverageStars?.toDouble() ?: 0.0,
            restaurantRatingCount = menuOverride?.restaurantRating?.ratingCount?.toInt() ?: 0,
            restaurantEtaMin = eta?.lowerBoundMinutes ?: 0,
            restaurantEtaMax = eta?.upperBoundMinutes ?: 0,
            restaurantStatus = restaurantStatus(displayMenu),
            restaurantDeliveryFee = menuOverride?.deliveryFees?.bands?.firstOrNull()?.fee?.div(100.0) ?: 0.0,
            restaurantLabels = domainMenu.tags.orEmpty() + offersState.offers.mapNotNull { it.title },
            postcode = location.areaId,
            latitude = location.geoLocation?.latitude ?: 0.0,
            longitude = location.geoLocation?.longitude ?: 0.0,
            orderDeliveryFee = deliveryFee(basket),
            orderTotal = total(basket),
            orderMinimumOrderValue = minimumOrderValue(menuOverride),
            menuItemCount = domainMenu.categories.flatMap { it.itemIds }.distinct().size,
            apiConversationId = menuOverride?.conversationId,
        )
    }

}

/** The restaurant's state as the menu events report it: offline, open, preorder or closed. */
fun restaurantStatus(displayMenu: DisplayMenu): String = with(displayMenu.serviceInfo) {
    when {
        displayMenu.isOffline -> "offline"
        isOpenForDelivery || isOpenForCollection -> "open"
        isOpenForDeliveryPreorder || isOpenForCollectionPreorder -> "preorder"
        else -> "closed"
    }
}
