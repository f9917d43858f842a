/*
 * Routes a deep link to the empty screen: handleLink registers a handler that, given a Context,
 * navigates to a new EmptyScreenDestination.
 */
package app.links.commands

import android.content.Context
import app.nav.core.Navigator
import app.screens.EmptyScreenDestination
import com.privomex.android.links.DeepLinkRouter

class EmptyScreenCommand(
  private val navigator: Navigator
) : DeepLinkRouter() {

  override fun handleLink() {
    setHandler { openEmptyScreen(it) }
  }

  private fun openEmptyScreen(context: Context) {
    navigator.navigate(context, EmptyScreenDestination())
  }
}
