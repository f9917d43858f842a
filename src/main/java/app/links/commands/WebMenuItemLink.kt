/*
 * Resolves a web menu-item URL into a destination built by the ScreenType route action. Path
 * segment 0 gives the SEO name, segment 1 the page name, and the optional menuItemId query value
 * is passed along. An invalid SEO name is logged and opens Home. A missing segment, an unknown
 * page name or a null route action ends the handler without navigating.
 */
package app.links.commands

import android.app.Activity
import android.content.Context
import app.logging3.CrashLogger
import app.nav.core.Navigator
import app.nav.intent.ofDestinationList
import app.deeplink4.isValidSeoName
import com.privomex.android.links.DeepLinkRouter
import kotlin.collections.listOf
import navigation4.HomeDestination
import screen.ScreenType
import screen.toRouteAction

internal class WebMenuItemLink(
	private val navigator: Navigator,
	private val crashLogger: CrashLogger,
) : DeepLinkRouter() {

	private val seoNameSlug by pathSegment(0)
	private val restaurantPageSlug by pathSegment(1)
	private val menuItemId by namedQueryParam("menuItemId")

	private fun openDeepLink(context: Context) {
		// The handler requires an Activity context, and any other Context fails this cast.
		val activity = context as Activity
		val seoName = seoNameSlug ?: return

		if (!isValidSeoName(seoName)) {
			crashLogger.logHandledException(
				IllegalArgumentException("Deep link failed validation - uri:$uri"),
			)
			navigator.navigate(context, HomeDestination())
			return
		}

		val pageSlug = restaurantPageSlug ?: return
		val screenType = ScreenType.findByScreenName(pageSlug) ?: return
		val linkDestination = screenType.toRouteAction(
			seoName = seoName,
			menuItemId = menuItemId,
		) ?: return

		// At the task root, Home is placed beneath the target; otherwise only the target is pushed
		// onto the existing task.
		if (activity.isTaskRoot) {
			navigator.navigate(
				context = activity,
				destination = ofDestinationList(
					listOf(HomeDestination(), linkDestination),
				),
			)
		} else {
			navigator.navigate(activity, linkDestination)
		}
	}

	override fun handleLink() {
		setHandler(::openDeepLink)
	}
}
