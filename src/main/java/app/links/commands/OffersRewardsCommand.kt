/*
 * Sends both /offers and /rewards deep links to the rewards screen: handleLink registers a handler
 * that navigates to the RewardsDestination object.
 */
package app.links.commands

import android.content.Context
import app.nav.core.Navigator
import com.privomex.android.links.DeepLinkRouter
import navigation.destinations.RewardsDestination

class OffersRewardsCommand(
  private val navigator: Navigator
) : DeepLinkRouter() {

  companion object {
    val paths = arrayOf(
      "/offers",
      "/rewards"
    )
  }

  override fun handleLink() {
    setHandler { openOffersAndRewards(it) }
  }

  private fun openOffersAndRewards(context: Context) {
    navigator.navigate(context, RewardsDestination)
  }
}
