/*
 * Shows a splash screen while dependencies are still loading and fades it out over two seconds
 * once isLoaded turns true. The splash comes from the composition-local top-level screen provider
 * when one is present; otherwise it comes from a local NavHost with a single splash route. Either
 * path reports readiness through onSplashReady, passing onboarding arguments or null.
 */
package xx

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.privomex.singleactivity.ui.LocalTopLevelScreenProvider
import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingArgs
import com.renvalio.splash.ui.composable.SplashAnimationScreenTopLevel

@Composable
fun DependencyLoadingScreen(
    isLoaded: Boolean,
    onSplashReady: (onboardingArgs: OnboardingArgs?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Visibility is the inverse of isLoaded, so the 2000 ms exit fade starts as soon as loading
    // finishes. The content stays composed until that fade ends.
    AnimatedVisibility(
        visible = !isLoaded,
        modifier = modifier,
        exit = fadeOut(tween(2000)),
    ) {
        val topLevelScreenProvider = LocalTopLevelScreenProvider.current
        if (topLevelScreenProvider != null) {
            topLevelScreenProvider.Splash(onSplashReady)
        } else {
            InnerSplashAnimationScreenTopLevel(
                onSplashReady = onSplashReady,
                modifier = Modifier.testTag("TAG_SPLASH_MAIN"),
            )
        }
    }
}

@Composable
private fun InnerSplashAnimationScreenTopLevel(
    onSplashReady: (onboardingArgs: OnboardingArgs?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val navController = rememberNavController()
    // Wraps the callback so the caller is notified first, and the splash route is then popped
    // inclusively, removing it from the back stack.
    val onSplashReadyAndNavigate: (OnboardingArgs?) -> Unit = { onboardingArgs ->
        onSplashReady(onboardingArgs)
        navController.popBackStack("MAIN_SCREEN_SPLASH_ROUTE", inclusive = true)
    }
    NavHost(
        navController = navController,
        startDestination = "MAIN_SCREEN_SPLASH_ROUTE",
        modifier = modifier,
    ) {
        composable("MAIN_SCREEN_SPLASH_ROUTE") {
            SplashAnimationScreenTopLevel(
                onSplashReady = {
                    // Splash removed without onboarding args: continue with none.
                    onSplashReadyAndNavigate(null)
                },
                navigateToOnboarding = onSplashReadyAndNavigate,
            )
        }
    }
}
