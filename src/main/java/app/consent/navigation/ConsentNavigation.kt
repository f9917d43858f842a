/*
 * Registers the "consent" destination in a navigation graph and chooses its slide or fade
 * animation from the route it comes from or goes to. consentScreen shows ConsentRoute in
 * full-screen mode and passes the callback and flags through unchanged. The navigation library
 * calls the two private helpers on each transition.
 */
package app.consent.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.privomex.dataconsent.ui.consentcomposable.ConsentDisplayMode
import com.privomex.dataconsent.ui.consentcomposable.ConsentRoute

/**
 * shouldAvoidNavigationBars defaults to false, but callers must always pass newWideScreensEnabled.
 */
fun NavGraphBuilder.consentScreen(
    onConsentSelectionCompleted: () -> Unit,
    shouldAvoidNavigationBars: Boolean = false,
    newWideScreensEnabled: Boolean
) {
    composable(
        route = "consent",
        enterTransition = { enterTransition() },
        exitTransition = { exitTransition() },
    ) {
        ConsentRoute(
            displayMode =
                ConsentDisplayMode.FullScreen(shouldAvoidNavigationBars = shouldAvoidNavigationBars),
            onConsentSelectionCompleted = onConsentSelectionCompleted,
            newWideScreensEnabled = newWideScreensEnabled
        )
    }
}

/**
 * initialState is the entry being left. Only an arrival from "welcome" slides in, moving left from
 * the right edge over 300 ms. Null for every other route lets the navigation host apply its own
 * default enter transition.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition? =
    when (initialState.destination.route) {
        "welcome" ->
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(300),
            )

        else -> null
    }

/**
 * targetState is the entry being opened. Going back to "welcome" slides this screen out to the
 * right, mirroring the enter slide. Going to "location" or "push_notification_opt_in" keeps it
 * fully visible for 300 ms and then fades it with tween's default duration.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition? =
    when (targetState.destination.route) {
        "welcome" ->
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(300),
            )

        "location",
        "push_notification_opt_in" ->
            fadeOut(animationSpec = tween(delayMillis = 300))

        else -> null
    }
