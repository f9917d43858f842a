package app.links.commands

import android.content.Context
import app.nav.core.Navigator
import app.orders.destination.OrderHistoryDestination
import app.requirements.LoginRequirement
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.navigation.destinations.orders.OrderHistorySource
import kotlinx.coroutines.launch
import navigation4.HomeDestination

/**
 * Opens the order history (a link from an e-mail or the web site) once the user is logged in;
 * without a login the user lands on home.
 */
class OrderHistoryCommand(
    private val navigator: Navigator,
) : DeepLinkRouter() {

    private var login: LoginRequirement? = null

    override fun handleLink() {
        launch { login = controller.awaitRequirement(this@OrderHistoryCommand, LoginRequirement::class) }
        setHandler(::openOrderHistory)
    }

    private fun openOrderHistory(context: Context) {
        if (login?.isSatisfied != true) {
            navigator.navigate(context, HomeDestination())
            return
        }
        navigator.navigate(context, OrderHistoryDestination(source = OrderHistorySource.Email))
    }
}
