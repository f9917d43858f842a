package exclusions.ui

import android.content.Context
import app.nav.core.Navigator
import contentclick.ElroRoDestination
import legal.PrivacyPolicyItem

internal class NavigationEventHandler(private val navigator: Navigator) {

    /**
     * Each ElroRoDestination maps to one navigator destination: PrivacyPolicy opens the
     * privacy policy item.
     */
    fun handleNavigationEvent(context: Context, navigationEvent: ElroRoDestination) {
        when (navigationEvent) {
            ElroRoDestination.PrivacyPolicy -> navigator.navigate(context, PrivacyPolicyItem)
        }
    }
}
