/*
 * Builds a registration callback that, once given a RouteRegistry, sets the food-order-(.+) scheme
 * and the account host, then maps /login and /register to AccountLoginOrRegisterCommand and
 * /reset-password to EmptyScreenCommand.
 */
package app.deeplink2

import app.links.commands.AccountLoginOrRegisterCommand
import app.links.commands.EmptyScreenCommand
import app.nav.core.Navigator
import com.privomex.android.links.RouteRegistry
import com.privomex.android.links.DeepLinkRouter

object AccountLinks {
    private fun registerAccountRoutes(
        navigator: Navigator,
        client: RouteRegistry
    ) {

        client.schemes("food-order-(.+)")
        client.hosts("account")

        client.paths("/login", "/register") {
            accountLoginLink(navigator)
        }

        client.path("/reset-password") {
            accountResetPasswordLink(navigator)
        }

    }

    private fun accountLoginLink(navigator: Navigator): DeepLinkRouter {
        return AccountLoginOrRegisterCommand(navigator)
    }

    private fun accountResetPasswordLink(navigator: Navigator): DeepLinkRouter {
        return EmptyScreenCommand(navigator)
    }

    /**
     * Only the navigator is captured here; each invocation of the returned lambda registers the
     * routes on the client it receives.
     */
    fun createAccountRouter(navigator: Navigator): (RouteRegistry) -> Unit {
        return { client: RouteRegistry ->
            registerAccountRoutes(navigator, client)
        }
    }
}
