/*
 * Opens the reset-password screen from a deep link, passing a token taken from the link's query
 * values.
 */
package app.links.commands

import android.content.Context
import app.nav.core.Navigator
import app.screens.ResetPasswordDestination
import com.privomex.android.links.DeepLinkRouter

class ResetPasswordCommand(
  private val navigator: Navigator
) : DeepLinkRouter() {
  private val resetToken by queryParam()
  private val token by queryParam()

  override fun handleLink() {
    setHandler { openResetPassword(it) }
  }

  private fun openResetPassword(context: Context) {
    // resetToken wins over token; with neither, the screen gets an empty string.
    navigator.navigate(context, ResetPasswordDestination(resetToken ?: token.orEmpty()))
  }
}
