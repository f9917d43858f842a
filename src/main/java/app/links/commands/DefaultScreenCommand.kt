package app.links.commands

import android.content.Context
import app.feedback2.FeedbackDestination
import app.nav.core.Navigator
import com.privomex.android.links.DeepLinkRouter

/**
 * Holds the default action for a given deeplink: it opens the feedback screen.
 */
class DefaultScreenCommand(
  private val navigator: Navigator
) : DeepLinkRouter() {

  override fun handleLink() {
    setHandler { openDefaultScreen(it) }
  }

  private fun openDefaultScreen(context: Context) {
    // A new FeedbackDestination is made each time, and no link parameters are read.
    navigator.navigate(context, FeedbackDestination())
  }
}
