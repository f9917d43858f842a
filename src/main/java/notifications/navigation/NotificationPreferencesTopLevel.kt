/*
 * Hosts the notification preferences flow. A remembered navigation controller drives a NavHost
 * inside the app theme, starting at the notification screen route. The graph registers that one
 * route with the content lambda held by NotificationPreferencesSingletons, so the same lambda
 * instance is handed over on every recomposition.
 */
package notifications.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.theme.JetBridgeTheme

@Composable
fun NotificationPreferencesTopLevel() {
    // rememberNavController keeps one controller across recompositions, so the back stack is not
    // lost when this composable redraws.
    val navController = rememberNavController()
    JetBridgeTheme(true) {
        NavHost(
            navController = navController,
            startDestination = NotificationRoute.NotificationScreenRoute.route
        ) {
            buildNavGraph(this)
        }
    }
}

private fun buildNavGraph(navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        NotificationRoute.NotificationScreenRoute.route,
        content = NotificationPreferencesSingletons.notificationScreenLambda
    )
}
