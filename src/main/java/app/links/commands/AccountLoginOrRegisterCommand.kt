/*
 * Awaits the login requirement in a coroutine and stores it in account, then registers a handler
 * that opens the home destination; the handler never reads account.
 */
package app.links.commands

import android.content.Context
import app.nav.core.Navigator
import com.privomex.android.links.DeepLinkRouter
import kotlinx.coroutines.launch
import navigation4.HomeDestination
import app.requirements.LoginRequirement

internal class AccountLoginOrRegisterCommand(private val navigator: Navigator) : DeepLinkRouter() {

    var account: LoginRequirement? = null

    override fun handleLink() {
        // launch does not wait for the coroutine, so the handler is registered before account may
        // be set.
        launch {
            account = controller.awaitRequirement(this@AccountLoginOrRegisterCommand, LoginRequirement::class)
        }

        setHandler(::navigateToAccountLogin)
    }

    private fun navigateToAccountLogin(context: Context) {
        navigator.navigate(context, HomeDestination())
    }
}
