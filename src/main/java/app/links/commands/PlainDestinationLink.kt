/*
 * Deep link command whose registered handler only navigates to the terms and conditions item; the
 * link's path and query values are not read.
 */
package app.links.commands

import android.content.Context
import app.nav.core.Navigator
import com.privomex.android.links.DeepLinkRouter
import legal.TermsAndConditionsItem

internal class PlainDestinationLink(private val navigator: Navigator) : DeepLinkRouter() {

	private fun openPlainDestination(context: Context) {
		navigator.navigate(context, TermsAndConditionsItem())
	}

	override fun handleLink() {
		setHandler(::openPlainDestination)
	}
}
