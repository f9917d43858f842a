package notifications.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import notificationprefs.ui.screen.NotificationScreen

/**
 * Cached composable content for the notification screen destination.
 */
internal object NotificationPreferencesSingletons {
    /**
     * Content of the notification screen destination.
     */
    val notificationScreenLambda: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
        NotificationScreen()
    }
}
