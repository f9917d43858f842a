package app.links.commands

import android.content.Context
import app.deeplink4.isValidSeoName
import app.logging3.CrashLogger
import app.nav.core.Navigator
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.experiment.fullstack.GroupOrderMultiPayerFeature
import menu.destination.MenuFromGroupOrderJoinDestination
import navigation4.HomeDestination

/**
 * "/group-order/<restaurant seo name>/<group id>" (one more leading segment for the nested form,
 * hence [seoNamePathSegmentIndex]): opens the restaurant's menu to join the group order; the
 * group's name may come as the "groupName" query parameter. With group ordering off or an invalid
 * link the user lands on home.
 */
class GroupOrderLink(
    private val navigator: Navigator,
    private val crashLogger: CrashLogger,
    private val groupOrderMultiPayerFeature: GroupOrderMultiPayerFeature,
    seoNamePathSegmentIndex: Int,
) : DeepLinkRouter() {

    private val seoName by pathSegment(seoNamePathSegmentIndex)
    private val groupId by pathSegment(seoNamePathSegmentIndex + 1)
    private val groupName by namedQueryParam("groupName")

    override fun handleLink() {
        setHandler(::openGroupOrder)
    }

    private fun openGroupOrder(context: Context) {
        val restaurantSeoName = seoName
        if (!groupOrderMultiPayerFeature.isFeatureEnabled()) {
            navigator.navigate(context, HomeDestination())
            return
        }
        if (restaurantSeoName == null || !isValidSeoName(restaurantSeoName) || groupId.isNullOrEmpty()) {
            crashLogger.logHandledException(IllegalArgumentException("Group order deep link failed validation - uri:$uri"))
            navigator.navigate(context, HomeDestination())
            return
        }
        navigator.navigate(context, MenuFromGroupOrderJoinDestination(restaurantSeoName, groupId, groupName))
    }
}
