/*
 * Connects settings to Navigation Compose. One extension navigates to the typed Settings route,
 * and the other registers its composable. The screen is chosen at composition time from
 * LocalTopLevelScreenProvider, so a provided implementation replaces the default SettingsTopLevel.
 */
package app.settings.ui

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.privomex.singleactivity.ui.LocalTopLevelScreenProvider
import com.privomex.singleactivity.ui.NavigationRoute
import settings.container.SettingsTopLevel

fun NavController.navigateToSettings(navOptions: NavOptions) {
    navigate(NavigationRoute.Settings, navOptions)
}

fun NavGraphBuilder.registerSettingsDestination() =
    composable<NavigationRoute.Settings> {
        // Falls back to the default settings screen when no top-level provider is present
        when (val topLevel = LocalTopLevelScreenProvider.current) {
            null -> SettingsTopLevel()
            else -> topLevel.Settings()
        }
    }
