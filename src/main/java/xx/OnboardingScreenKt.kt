/*
 * Switches between an active onboarding flow and an empty placeholder, cross-fading over one
 * second whenever onboardingState changes. Active onboarding is drawn by the composition-local
 * top-level screen provider if one exists; otherwise a private NavHost with one onboarding route
 * draws it. Completion goes back to the caller through onboardingReady.
 */
package xx

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.privomex.singleactivity.ui.LocalTopLevelScreenProvider
import com.privomex.singleactivity.ui.MainScreenState
import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingScreenTopLevel

@Composable
fun OnboardingScreen(
    topLevelNavPadding: Boolean,
    onboardingState: MainScreenState.OnboardingState,
    onboardingReady: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // AnimatedContent compares target states by equality, so a new state object that equals the
    // old one does not start a cross-fade.
    AnimatedContent(
        targetState = onboardingState,
        modifier = modifier,
        transitionSpec = {
            fadeIn(tween(1000)) togetherWith fadeOut(tween(1000))
        },
    ) { state ->
        when (state) {
            is MainScreenState.OnboardingState.ActiveOnboarding -> {
                val topLevelScreenProvider = LocalTopLevelScreenProvider.current
                if (topLevelScreenProvider != null) {
                    topLevelScreenProvider.Onboarding(state, onboardingReady)
                } else {
                    InnerOnboardingScreenTopLevel(
                        activeOnboarding = state,
                        onboardingReady = onboardingReady,
                    )
                }
            }
            MainScreenState.OnboardingState.InactiveOnboarding -> {
                // The inactive state still takes up space: full size when topLevelNavPadding is
                // true, otherwise only what its empty content needs.
                Box(
                    modifier = if (topLevelNavPadding) Modifier.fillMaxSize() else Modifier.wrapContentSize(),
                )
            }
        }
    }
}

@Composable
private fun InnerOnboardingScreenTopLevel(
    activeOnboarding: MainScreenState.OnboardingState.ActiveOnboarding,
    onboardingReady: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The controller is remembered per composition, so each time AnimatedContent recreates this
    // content, a fresh back stack starts at the onboarding route.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = "MAIN_SCREEN_ONBOARDING_ROUTE",
        modifier = modifier,
    ) {
        composable("MAIN_SCREEN_ONBOARDING_ROUTE") {
            val onboardingArgs = activeOnboarding.onboardingArgs
            // The wrapped callback notifies the caller before popping the onboarding route
            // inclusively, in the same order as the splash flow.
            OnboardingScreenTopLevel(
                onboardingArgs = onboardingArgs,
                onboardingReady = {
                    onboardingReady()
                    navController.popBackStack("MAIN_SCREEN_ONBOARDING_ROUTE", inclusive = true)
                },
            )
        }
    }
}
