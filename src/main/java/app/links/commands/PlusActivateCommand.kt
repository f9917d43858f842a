package app.links.commands

import android.content.Context
import app.feature.membership.MembershipGiftingFeature
import app.gifting3.GiftingActivationLink
import app.nav.core.Navigator
import com.privomex.android.links.DeepLinkRouter
import navigation4.HomeDestination

/**
 * "/plus/activate/<state>": activates a gifted membership with the state the link carries. With
 * the gifting feature off, or no state, the user lands on home.
 */
class PlusActivateCommand(
    private val navigator: Navigator,
    private val membershipGiftingFeature: MembershipGiftingFeature,
) : DeepLinkRouter() {

    private val state by pathSegment(2)

    override fun handleLink() {
        setHandler(::openActivation)
    }

    private fun openActivation(context: Context) {
        val state = state
        if (!membershipGiftingFeature.isFeatureEnabled() || state.isNullOrEmpty()) {
            navigator.navigate(context, HomeDestination())
            return
        }
        navigator.navigate(context, GiftingActivationLink(state))
    }
}
