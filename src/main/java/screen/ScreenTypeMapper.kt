/*
 * Turns a possibly null ScreenType into the deep-link destination that opens that screen for the
 * restaurant named by seoName, or into null when there is no type.
 */
package screen

import app.deeplink6.DispatcherDestination
import menu.destination.MenuFromDeepLinkDestination
import restaurant.deeplink.RestaurantInfoDeepLink

fun ScreenType?.toRouteAction(
    seoName: String,
    utmCampaign: String = "",
    dynamicContentId: String? = null,
    menuItemId: String? = null,
): DispatcherDestination? {

    return when (this) {
        ScreenType.Menu ->
            MenuFromDeepLinkDestination(
                restaurantSeoName = seoName,
                utmCampaign = utmCampaign,
                dynamicContentId = dynamicContentId,
                menuItemId = menuItemId,
            )

        // The Info destination takes neither utmCampaign nor menuItemId, so both are dropped for
        // this screen.
        ScreenType.Info ->
            RestaurantInfoDeepLink(
                restaurantSeoName = seoName,
                dynamicContentId = dynamicContentId,
            )


        // A null receiver, such as a name that findByScreenName could not match, produces no
        // destination.
        null -> null
    }
}
