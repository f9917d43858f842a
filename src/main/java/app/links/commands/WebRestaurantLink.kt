/*
 * Turns a restaurant web URL into a restaurant screen, taking the SEO name from the first path
 * segment and an optional page name from the second. Any IllegalArgumentException raised while
 * building or opening the destination is logged, and the user is sent Home with the dynamicContent
 * value. That includes the exception thrown by a failed slug check.
 */
package app.links.commands

import android.app.Activity
import android.content.Context
import app.logging3.CrashLogger
import app.nav.core.Navigator
import app.nav.intent.ofDestinations
import app.deeplink4.isValidSeoName
import com.privomex.android.links.DeepLinkRouter
import navigation4.HomeDestination
import restaurant.deeplink.RestaurantInfoDeepLink
import screen.ScreenType
import screen.toRouteAction

internal class WebRestaurantLink(
	private val navigator: Navigator,
	private val crashLogger: CrashLogger,
) : DeepLinkRouter() {

	private val seoNameSlug by pathSegment(0)
	private val restaurantPageSlug by pathSegment(1)
	private val utmCampaign by namedQueryParam("utm_campaign")
	private val menuItemId by namedQueryParam("menuItemId")
	private val dynamicContentId by namedQueryParam("dynamicContent")

	private fun openWebLink(context: Context) {
		val activity = context as Activity

		try {
			val restaurantSeoName = parseRestaurantSlug()

			// An unknown or absent page name, or a null route action, falls back to the restaurant
			// info screen. A missing utm_campaign is passed as an empty string.
			val linkDestination =
				ScreenType.findByScreenName(restaurantPageSlug)?.let { screenType ->
					screenType.toRouteAction(
						seoName = restaurantSeoName,
						utmCampaign = utmCampaign ?: "",
						dynamicContentId = dynamicContentId,
						menuItemId = menuItemId,
					)
				} ?: RestaurantInfoDeepLink(restaurantSeoName, dynamicContentId)

			if (activity.isTaskRoot) {
				navigator.navigate(
					context = activity,
					destination = ofDestinations(
						HomeDestination(dynamicContentId),
						linkDestination,
					),
				)
			} else {
				navigator.navigate(activity, linkDestination)
			}
		} catch (error: IllegalArgumentException) {
			crashLogger.logHandledException(error)
			navigator.navigate(activity, HomeDestination(dynamicContentId))
		}
	}

	// Takes the part after the leading "restaurants-" of the first path segment as the SEO name
	private fun parseRestaurantSlug(): String {
		// For "restaurants-pizza-place", replaceBefore drops the text before the first dash,
		// leaving "-pizza-place", and removePrefix then gives "pizza-place". A segment without the
		// prefix or failing validation throws.
		return seoNameSlug?.takeIf { it.startsWith("restaurants-") }
			?.replaceBefore("-", "")
			?.removePrefix("-")
			?.takeIf { isValidSeoName(it) }
			?: throw IllegalArgumentException("Web deep link failed validation - uri:$uri")
	}

	override fun handleLink() {
		setHandler(::openWebLink)
	}
}
