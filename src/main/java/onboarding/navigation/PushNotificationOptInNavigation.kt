/*
 * Registers the push notification opt-in screen in a Compose navigation graph under
 * "push_notification_opt_in", showing PushNotificationOptInRoute with the callback it runs when
 * the flow ends. Transitions depend on the neighbouring route. Arriving from welcome or consent
 * slides in from the start edge. Leaving for location fades out after a delay, and leaving for
 * welcome or consent slides toward the end edge. Any other neighbour returns null, leaving the
 * choice to the navigation host.
 */
package onboarding.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.renvalio.pushnotificationprompt.compose.PushNotificationOptInRoute

fun NavGraphBuilder.pushNotificationOPtInScreen(onFlowFinished: () -> Unit) {
    composable(
        route = "push_notification_opt_in",
        enterTransition = { enterTransitionFor(this) },
        exitTransition = { exitTransitionFor(this) },
        content = {
            PushNotificationOptInRoute(onFlowFinished = onFlowFinished)
        },
    )
}

// region helpers

private fun enterTransitionFor(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
    // initialState is the screen being left, so this checks where the user came from.
    return when (scope.initialState.destination.route) {
        "welcome",
        "consent",
        -> {
            scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(300))
        }

        else -> {
            null
        }
    }
}

private fun exitTransitionFor(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
    // targetState is the screen being opened.
    return when (scope.targetState.destination.route) {
        "location" -> {
            // tween defaults to a 300 ms duration, so the fade starts at 300 ms and ends at 600
            // ms.
            fadeOut(tween(delayMillis = 300))
        }

        "welcome",
        "consent",
        -> {
            // Slides toward the end edge, the opposite of the entry slide from those screens.
            scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(300))
        }

        else -> {
            null
        }
    }
}

// endregion
