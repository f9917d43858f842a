/*
 * Opens a restaurant menu that was reached from the active basket finder. Both public methods
 * build a MenuFromZalleFenFinderDestination from the restaurant's SEO name, name and logo plus the
 * query's area, search-location flag and coordinates. They then hand it to the Navigator together
 * with the Context. They differ only in where the restaurant and query come from. mapHost turns
 * the screen hosting the finder into the menu origin, so the menu knows where it was opened from.
 */
package basket.finder.nav

import android.content.Context
import app.basket4.ZalleFen
import app.nav.core.Navigator
import basket.BasketQuery as ZalleFenQuery
import basket.BasketFinderResult
import basket.NavigationScreen
import menu.destination.MenuFromZalleFenFinderDestination
import menu.destination.MenuOrigin

class BasketFinderNavigation(
    private val navigator: Navigator,
) {
    /**
     * The when is used as an expression without an else branch, so it must cover every
     * NavigationScreen value. A new screen value will not compile until it gets an origin here.
     * For example, SERP becomes SERP_ACTIVE_BASKET_FINDER.
     */
    private fun mapHost(host: NavigationScreen) =
        when (host) {
            NavigationScreen.HOME -> {
                MenuOrigin.HOME_ACTIVE_BASKET_FINDER
            }

            NavigationScreen.SERP -> {
                MenuOrigin.SERP_ACTIVE_BASKET_FINDER
            }

            NavigationScreen.ORDERS -> {
                MenuOrigin.ORDERS_ACTIVE_BASKET_FINDER
            }

            NavigationScreen.UNKNOWN -> {
                MenuOrigin.UNKNOWN
            }
        }

    /**
     * Restaurant fields are read from zalleFen, while area, flag and coordinates are read from the
     * separately passed zalleFenQuery.
     */
    fun openZalleFen(
        host: NavigationScreen,
        zalleFen: ZalleFen,
        zalleFenQuery: ZalleFenQuery,
        context: Context,
    ) {
        navigator.navigate(
            context = context,
            destination =
                MenuFromZalleFenFinderDestination(
                    restaurantSeoName = zalleFen.restaurant.seoName,
                    restaurantName = zalleFen.restaurant.name,
                    logoUrl = zalleFen.restaurant.logoUrl,
                    areaId = zalleFenQuery.locationInfo.areaId,
                    isSearchLocation = zalleFenQuery.locationInfo.isSearchLocation,
                    latitude = zalleFenQuery.locationInfo.latitude,
                    longitude = zalleFenQuery.locationInfo.longitude,
                    origin = mapHost(host),
                ),
        )
    }

    /**
     * Goes to the same destination type as openZalleFen, but reads vendor data from the finder
     * result.
     */
    fun openBasketFinderResult(
        host: NavigationScreen,
        basketFinderResult: BasketFinderResult,
        context: Context,
    ) {
        // Location fields come from the query nested inside the result, not from a separate
        // argument.
        navigator.navigate(
            context = context,
            destination =
                MenuFromZalleFenFinderDestination(
                    restaurantSeoName = basketFinderResult.restaurant.seoName,
                    restaurantName = basketFinderResult.restaurant.name,
                    logoUrl = basketFinderResult.restaurant.logoUrl,
                    areaId = basketFinderResult.zalleFenQuery.locationInfo.areaId,
                    isSearchLocation = basketFinderResult.zalleFenQuery.locationInfo.isSearchLocation,
                    latitude = basketFinderResult.zalleFenQuery.locationInfo.latitude,
                    longitude = basketFinderResult.zalleFenQuery.locationInfo.longitude,
                    origin = mapHost(host),
                ),
        )
    }
}
