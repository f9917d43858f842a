/*
 * Maps paths under the menu host of food-order-(.+) links to a MenuLink command built with the
 * navigator, the crash logger and a fixed 0, once createMenuRouter's callback runs on a
 * RouteRegistry.
 */
package app.deeplink2

import app.logging3.CrashLogger
import app.nav.core.Navigator
import com.privomex.android.links.RouteRegistry
import com.privomex.android.links.DeepLinkRouter
import app.links.pages.MenuLink as MenuDeepLinkCommand

object MenuLinks {
    private fun menuLink(navigator: Navigator, crashLogger: CrashLogger): DeepLinkRouter {
        return MenuDeepLinkCommand(navigator, crashLogger, 0)
    }

    private fun registerMenuRoutes(
        navigator: Navigator,
        crashLogger: CrashLogger,
        client: RouteRegistry
    ) {

        client.schemes("food-order-(.+)")
        client.hosts("menu")

        // As a regular expression, /.+ needs a character after the slash: /pizza matches, a bare /
        // does not.
        client.path("/.+") {
            menuLink(navigator, crashLogger)
        }

    }

    fun createMenuRouter(
        navigator: Navigator,
        crashLogger: CrashLogger
    ): (RouteRegistry) -> Unit {
        return { client: RouteRegistry ->
            registerMenuRoutes(navigator, crashLogger, client)
        }
    }
}
