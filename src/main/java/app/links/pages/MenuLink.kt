package app.links.pages

import android.content.Context
import app.deeplink4.isValidSeoName
import app.logging3.CrashLogger
import app.nav.core.Navigator
import com.privomex.android.links.DeepLinkRouter
import menu.destination.MenuFromDeepLinkDestination
import navigation4.HomeDestination

/**
 * A restaurant's menu; its seo name is the path segment at [seoNamePathSegmentIndex]
 * ("/menu/<name>" 1, "/<lang>/menu/<name>" 2, the app's "menu" host 0). An invalid name is logged
 * and the user lands on home.
 */
class MenuLink(
    private val navigator: Navigator,
    private val crashLogger: CrashLogger,
    seoNamePathSegmentIndex: Int,
) : DeepLinkRouter() {

    private val seoName by pathSegment(seoNamePathSegmentIndex)
    private val utmCampaign by namedQueryParam("utm_campaign")
    private val dynamicContentId by namedQueryParam("dynamicContent")
    private val menuItemId by namedQueryParam("menuItemId")

    override fun handleLink() {
        setHandler(::openMenu)
    }

    private fun openMenu(context: Context) {
        val restaurantSeoName = seoName
        if (restaurantSeoName == null || !isValidSeoName(restaurantSeoName)) {
            crashLogger.logHandledException(IllegalArgumentException("Menu deep link failed validation - uri:$uri"))
            navigator.navigate(context, HomeDestination())
            return
        }
        navigator.navigate(
            context,
            MenuFromDeepLinkDestination(
                restaurantSeoName = restaurantSeoName,
                utmCampaign = utmCampaign.orEmpty(),
                dynamicContentId = dynamicContentId,
                menuItemId = menuItemId,
            ),
        )
    }
}
