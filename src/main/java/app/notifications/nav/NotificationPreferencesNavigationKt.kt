package app.notifications.nav

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.privomex.singleactivity.ui.LocalTopLevelScreenProvider
import com.privomex.singleactivity.ui.NavigationRoute
import notifications.navigation.NotificationPreferencesTopLevel

/**
 * The caller supplies NavOptions such as popUpTo; this adds none itself.
 */
fun NavController.navigateToNotificationPreferences(navOptions: NavOptions) {
    navigate(NavigationRoute.NotificationPreferences, navOptions)
}

/**
 * Registers the route that navigateToNotificationPreferences navigates to.
 */
fun NavGraphBuilder.addNotificationPreferencesDestination() {
    composable<NavigationRoute.NotificationPreferences> {
        // A top-level screen provider renders the screen when present; otherwise the default one.
        when (val topLevel = LocalTopLevelScreenProvider.current) {
            null -> NotificationPreferencesTopLevel()
            else -> topLevel.NotificationPreferences()
        }
    }
}
