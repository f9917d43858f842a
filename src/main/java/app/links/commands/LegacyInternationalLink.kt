/*
 * Builds a back stack from a legacy link's restaurantSeoName, lat and long query values, with Home
 * always first. The menu destination goes on top only when the SEO name passes isValidSeoName and
 * both coordinates parse as doubles. Otherwise the link is logged as a handled exception and only
 * Home opens.
 */
package app.links.commands

import android.content.Context
import app.logging3.CrashLogger
import app.nav.core.Navigator
import app.nav.intent.ofDestinationList
import app.deeplink4.isValidSeoName
import com.privomex.android.links.DeepLinkRouter
import menu.destination.MenuFromDeepLinkWithLocationDestination
import navigation4.HomeDestination

internal class LegacyInternationalLink(
	private val navigator: Navigator,
	private val crashLogger: CrashLogger,
) : DeepLinkRouter() {

	private val restaurantSeoName by namedQueryParam("restaurantSeoName")
	val postcode by queryParam()
	val lat by namedQueryParam("lat")
	val long by namedQueryParam("long")

	@Suppress("NestedBlockDepth")
	private fun openLegacyLink(context: Context) {
		val destinations = buildList {
			add(HomeDestination())
			val seoName = restaurantSeoName.orEmpty()
			// A value such as "51.5x" or a missing parameter becomes null here, which sends the
			// link down the logged, Home-only branch.
			val latitude = lat?.toDoubleOrNull()
			val longitude = long?.toDoubleOrNull()
			if (isValidSeoName(seoName) && latitude != null && longitude != null) {
				add(
					MenuFromDeepLinkWithLocationDestination(seoName, latitude, longitude),
				)
			} else {
				crashLogger.logHandledException(
					IllegalArgumentException("Legacy international deep link failed validation - uri:$uri"),
				)
			}
		}

		navigator.navigate(context, ofDestinationList(destinations))
	}

	override fun handleLink() {
		setHandler(::openLegacyLink)
	}
}
