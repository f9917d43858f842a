/*
 * Deep link command whose registered handler only navigates to the cookies policy item; the link's
 * path and query values are not read.
 */
package app.links.commands

import android.content.Context
import app.nav.core.Navigator
import com.privomex.android.links.DeepLinkRouter
import legal.CookiesPolicyItem

internal class BasicDestinationLink(private val navigator: Navigator) : DeepLinkRouter() {

	private fun openBasicDestination(context: Context) {
		navigator.navigate(context, CookiesPolicyItem())
	}

	override fun handleLink() {
		setHandler(::openBasicDestination)
	}
}
