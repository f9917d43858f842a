/*
 * Registers a deep-link handler that navigates to PrivacyPolicyItem with the given context;
 * nothing from the link itself is read.
 */
package app.links.commands

import android.content.Context
import app.nav.core.Navigator
import com.privomex.android.links.DeepLinkRouter
import legal.PrivacyPolicyItem

internal class ContactUsCommand(private val navigator: Navigator) : DeepLinkRouter() {
    override fun handleLink() {
        setHandler(::navigateToDestination)
    }

    private fun navigateToDestination(context: Context) {
        navigator.navigate(context, PrivacyPolicyItem)
    }
}
