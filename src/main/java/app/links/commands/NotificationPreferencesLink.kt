/*
 * Opens notification preferences only when the stored login requirement reports satisfied, and
 * otherwise opens Home. The requirement is null until the launched coroutine stores the result of
 * awaitRequirement.
 */
package app.links.commands

import android.content.Context
import app.nav.core.Navigator
import com.privomex.android.links.DeepLinkRouter
import kotlinx.coroutines.launch
import app.requirements.LoginRequirement
import navigation4.HomeDestination
import notifications.preferences.NotificationPreferencesChannel

internal class NotificationPreferencesLink(
	private val navigator: Navigator,
) : DeepLinkRouter() {

	var preferences: LoginRequirement? = null

	private fun openNotificationPreferences(context: Context) {
		// Comparing with true makes both a null requirement and an unsatisfied one route to Home.
		if (preferences?.isSatisfied == true) {
			navigator.navigate(context, NotificationPreferencesChannel())
		} else {
			navigator.navigate(context, HomeDestination())
		}
	}

	override fun handleLink() {
		launch { preferences = controller.awaitRequirement(this@NotificationPreferencesLink, LoginRequirement::class) }
		setHandler(::openNotificationPreferences)
	}
}
