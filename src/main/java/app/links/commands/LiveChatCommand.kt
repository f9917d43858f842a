/*
 * Registers a deep-link handler that navigates to an AgeVerificationIntentAction built with a null
 * argument; no part of the link URI is read.
 */
package app.links.commands

import android.content.Context
import ageverification.AgeVerificationIntentAction
import app.nav.core.Navigator
import com.privomex.android.links.DeepLinkRouter

internal class LiveChatCommand(private val navigator: Navigator) : DeepLinkRouter() {

    override fun handleLink() {
        setHandler(::navigateToChat)
    }

    private fun navigateToChat(context: Context) {
        navigator.navigate(
            context,
            AgeVerificationIntentAction(null),
        )

    }
}
