package ixtenix

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import app.chat.ui.IxteNixScreen
import com.privomex.singleactivity.ui.LocalTopLevelScreenProvider
import com.privomex.singleactivity.ui.NavigationRoute
import com.renvalio.assistant.IxteNixCallbacks

fun NavGraphBuilder.registerAssistantRoute(ixteNixCallbacks: IxteNixCallbacks) {
    // The same animation runs on first entry and on return via pop; exit transitions keep their
    // defaults.
    composable<NavigationRoute.Assistant>(
        enterTransition = { assistantEnterTransition() },
        popEnterTransition = { assistantEnterTransition() },
    ) {
        // A top-level screen provider renders the assistant when present; the default screen is
        // used only when there is none.
        LocalTopLevelScreenProvider.current?.IxteNix()
            ?: IxteNixScreen(ixteNixCallbacks = ixteNixCallbacks)
    }
}

/**
 * The slide uses tween's default 300 ms while the fade lasts 700 ms.
 */
private fun AnimatedContentTransitionScope<*>.assistantEnterTransition() =
    slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Up,
        animationSpec = tween(easing = LinearEasing),
    ) + fadeIn(animationSpec = tween(durationMillis = 700))

fun NavController.navigateToAssistant(navOptions: NavOptions) {
    navigate(NavigationRoute.Assistant, navOptions)
}
