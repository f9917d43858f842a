/*
 * Registers the "location" screen in a Compose navigation graph, wrapped in the app theme and
 * wired to a callback that opens results from a latitude and longitude. Enter and exit animations
 * depend on the neighbouring route. Only "welcome", "consent" and "push_notification_opt_in" get a
 * 300 ms horizontal slide. Every other route yields null, which leaves the transition to the
 * surrounding NavHost.
 */
package app.location.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.theme.JetBridgeTheme
import com.renvalio.location.autogeolocate.compose.locationcomposable.LocationRoute

fun NavGraphBuilder.addLocationDestination(
    navigateToSerpWithLatLong: (String?, Double, Double, Boolean) -> Unit,
    newWideScreensEnabled: Boolean,
) {
    composable(
        route = "location",
        enterTransition = {
            locationEnterTransition()
        },
        exitTransition = {
            locationExitTransition()
        },
    ) {
        JetBridgeTheme(userInfo = true) {
            // The callback and wide-layout flag pass straight through; this destination adds only
            // the theme.
            LocationRoute(navigateToSerpWithLatLong = navigateToSerpWithLatLong, useNewWideLayout = newWideScreensEnabled)
        }
    }
}

/**
 * Example: arriving from "consent" slides the screen in from the start edge over 300 ms, while
 * arriving from any other route returns null.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.locationEnterTransition(): EnterTransition? =
    when (initialState.destination.route) {
        "welcome",
        "consent",
        "push_notification_opt_in",
            -> slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(300))

        else -> null
    }

/**
 * Mirrors the enter rule: leaving toward one of the same three routes slides out toward the end
 * edge with the same 300 ms tween.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.locationExitTransition(): ExitTransition? =
    when (targetState.destination.route) {
        "welcome",
        "consent",
        "push_notification_opt_in",
            -> slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(300))

        else -> null
    }
