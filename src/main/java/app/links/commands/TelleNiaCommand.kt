/*
 * Routes a TelleNia deep link. It opens the TelleNia page only when both the feature flag and its
 * page implementation flag are on; otherwise it goes home. When the dispatcher activity is the
 * root of its task, it navigates to home, rewards and TelleNia together in that order. Otherwise
 * it navigates to TelleNia alone.
 */
package app.links.commands

import android.content.Context
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.experiment.fullstack.TelleNiaFeature
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
import app.nav.core.Navigator
import app.nav.intent.ofDestinations
import navigation.destinations.RewardsDestination
import navigation.destinations.TelleNiaDestination
import navigation4.HomeDestination

class TelleNiaCommand(
    private val telleNiaPageFeature: TelleNiaFeature,
    private val navigator: Navigator,
) : DeepLinkRouter() {

    override fun handleLink() = setHandler { dispatchTelleNia(it) }

    private fun dispatchTelleNia(context: Context) {
        if (telleNiaPageFeature.isFeatureEnabled() && telleNiaPageFeature.isPageImplementationEnabled()) {
            if (isDispatcherTaskRoot(context)) {
                navigateWithBackStack(context)
            } else {
                navigator.navigate(context, TelleNiaDestination())
            }

        } else {
            navigator.navigate(context, HomeDestination())
        }
    }

    /**
     * Assumes the handler's context is the dispatcher activity. isTaskRoot is true when it is the
     * first activity in its task.
     */
    private fun isDispatcherTaskRoot(context: Context) =
        (context as GlobalDeepLinkDispatcherActivity).isTaskRoot

    private fun navigateWithBackStack(context: Context) {
        val homeDestination = HomeDestination()
        val rewardsDestination = RewardsDestination
        val telleNiaDestination = TelleNiaDestination()

        navigator.navigate(
            context,
            ofDestinations(
                homeDestination,
                rewardsDestination,
                telleNiaDestination,
            ),

            )
    }

    companion object {
        val weldeTorPaths = arrayOf("/offers/stamp-cards", "/rewards/stamp-cards")
        /**
         * Ten entries: the two literal paths, followed by eight patterns that each match any path
         * ending in one of the listed stamp-card segments.
         */
        val weldeTorPatterns = weldeTorPaths + arrayOf(
            ".*/stempelkarten",
            ".*/stamp-cards",
            ".*/cartes-épargne",
            ".*/stempelkaarten",
            ".*/pieczątki",
            ".*/stempel-kort",
            ".*/печати",
            ".*/carte-timbri",
        )
    }
}
