/*
 * Routes a dine-in deep link. When the dine-in menu feature is on, it strips the "dine-in-" prefix
 * from the first path segment, validates what remains and navigates to the dine-in menu with the
 * utm_campaign value. When the feature is off, it passes the whole link to a browser app. A failed
 * slug check is thrown as IllegalArgumentException inside launchDineIn, where it is logged and no
 * navigation happens.
 */
package app.links.commands

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.deeplink4.isValidSeoName
import app.logging3.CrashLogger
import app.nav.core.Navigator
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.experiment.fullstack.MenuDineInFeature
import menu.destination.MenuFromDineInDestination

class DineInCommand(
    private val navigator: Navigator,
    private val crashLogger: CrashLogger,
    private val menuDineInFeature: MenuDineInFeature,
) : DeepLinkRouter() {

    private val seoNameSlug: String? by pathSegment(0)
    /**
     * Lazy, so the slug is only validated when navigation reads it, inside launchDineIn's try
     * block; the browser fallback path never validates it.
     */
    private val seoNameSlugValue by lazy { validateDineInSlug() }
    private val utmCampaign: String? by queryParam("utm_campaign")

    /**
     * A missing utm_campaign becomes an empty string when the destination is built.
     */
    override fun handleLink() = setHandler { context -> launchDineIn(context) }

    private fun launchDineIn(context: Context) {
        try {
            activity = context as Activity
            if (!menuDineInFeature.isFeatureEnabled()) {
                openBrowserFallback(activity)
                return
            }
            navigator.navigate(
                context = activity,
                destination = MenuFromDineInDestination(
                    restaurantSeoName = seoNameSlugValue,
                    utmCampaign = utmCampaign ?: "",
                )
            )
        } catch (e: IllegalArgumentException) {
            crashLogger.logHandledException(e)
        }
    }

    private lateinit var activity: Activity

    private fun openBrowserFallback(activity: Activity) {
        val browserIntent = Intent.makeMainSelectorActivity(
            Intent.ACTION_MAIN,
            Intent.CATEGORY_APP_BROWSER
        )

        browserIntent.data = uri
        activity.startActivity(browserIntent)
    }

    private fun validateDineInSlug(): String {
        // Example: "dine-in-pizza-place" passes startsWith, replaceBefore leaves it unchanged and
        // removePrefix yields "pizza-place". A segment without the prefix, or no segment at all,
        // gives null and throws below.
        val slug = seoNameSlug?.takeIf { it.startsWith("dine-in-") }?.replaceBefore("dine-in-", "")
            ?.removePrefix("dine-in-")
        if (slug != null && isValidSeoName(slug)) {
            return slug
        } else {
            throw IllegalArgumentException("Web deep link failed validation - uri:$uri")
        }
    }
}
