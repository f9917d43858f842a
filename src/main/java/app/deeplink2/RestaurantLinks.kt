/*
 * Maps links on the restaurant host of food-order-(.+) schemes: the menu, info and reviews
 * subpages go to WebMenuItemLink and every other path to LegacyInternationalLink, each built with
 * the navigator and crash logger. createRestaurantRouter returns the callback that performs this
 * registration.
 */
package app.deeplink2

import app.links.commands.LegacyInternationalLink
import app.links.commands.WebMenuItemLink
import app.logging3.CrashLogger
import app.nav.core.Navigator
import com.privomex.android.links.RouteRegistry
import com.privomex.android.links.DeepLinkRouter

object RestaurantLinks {

    private fun restaurantPageLink(navigator: Navigator, crashLogger: CrashLogger): DeepLinkRouter {
        return WebMenuItemLink(navigator, crashLogger)
    }

    private fun restaurantFallbackLink(navigator: Navigator, crashLogger: CrashLogger): DeepLinkRouter {
        return LegacyInternationalLink(navigator, crashLogger)
    }

    private fun registerRestaurantRoutes(
        navigator: Navigator,
        crashLogger: CrashLogger,
        client: RouteRegistry
    ) {

        client.schemes("food-order-(.+)")
        client.hosts("restaurant")

        // As regular expressions, each needs a non-empty segment before the suffix, so /42/menu
        // matches while /menu alone matches only the catch-all registered after these.
        client.paths("/.+/menu", "/.+/info", "/.+/reviews") {
            restaurantPageLink(navigator, crashLogger)
        }

        // Fallback for any other path.
        client.path(".*") {
            restaurantFallbackLink(navigator, crashLogger)
        }

    }

    fun createRestaurantRouter(
        navigator: Navigator,
        crashLogger: CrashLogger,
    ): (RouteRegistry) -> Unit {
        return { client: RouteRegistry ->
            registerRestaurantRoutes(navigator, crashLogger, client)
        }
    }

}
