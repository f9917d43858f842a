/*
 * Shows a splash screen and, once it is settled, routes the user to home, to onboarding or to a
 * country picker, based on route events from the view model. SplashAnimationScreen picks one of
 * three renderings: a static global logo when the secondary entry point asks for it, a padded
 * static image when the available height is at most 700dp, or a Lottie reveal animation. Route
 * events are only observed while animationState is true. That state starts true for both static
 * screens and turns true when the reveal coroutine finishes. Screen-time measurement runs from the
 * moment the splash enters composition until it leaves.
 */
package com.renvalio.splash.ui.composable

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import app.consent2.OnboardingState
import app.consent2.onboardingArgsOf
import branenex.destination.SwitchCountryDestination.SwitchCountryArgs
import app.theme.JetBridgeTheme
import com.airbnb.lottie.LottieAnimationView
import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingArgs
import com.renvalio.splash.ui.SplashViewModel
import branenex.destination.ConfirmCountryDestination
import branenex.destination.CountrySwitcherArgs
import branenex.destination.SwitchCountryDestination
import solvitia.ObserveAsEvents
import kotlinx.coroutines.launch
import splash.SplashEntryPointAccessor
import splash.rememberSplashEntryPointAccessor
import splashresources.R

@Composable
private fun ObserveSplashEvent(
    onSplashReady: () -> Unit,
    navigateToOnboarding: (OnboardingArgs) -> Unit,
    model: SplashViewModel,
    entryPoints: SplashEntryPointAccessor,
    shouldStartAnimation: Boolean,
    countryPickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val context = LocalContext.current
    // Events are collected only once shouldStartAnimation is true, so no routing happens while the
    // reveal animation is still playing.
    if (shouldStartAnimation) {
        model.routeAfterSplashEvent.ObserveAsEvents { routeAfterSplashEvent ->
            when(routeAfterSplashEvent) {
                is OnboardingState.Destination.Home -> {
                    onSplashReady()
                }
                is OnboardingState.Destination.NewUserExperience -> {
                    navigateToOnboarding(routeAfterSplashEvent.onboardingArgsOf())
                }
                is OnboardingState.FirstLaunchPrompt.SwitchPrompt -> {
                    // This is the only branch that launches for a result and does not finish the
                    // activity. If the user cancels, the launcher callback in
                    // SplashAnimationScreen asks the model for a route again.
                    countryPickerLauncher.launch(
                        entryPoints.primaryEntryPoint.createIntent(
                            context,
                            ConfirmCountryDestination(CountrySwitcherArgs.DetectedArgs(routeAfterSplashEvent.countryCode)),
                        )
                    )
                }
                is OnboardingState.FirstLaunchPrompt.FirstLaunchSelect -> {
                    val navigator = entryPoints.primaryEntryPoint
                    // requireActivity throws IllegalStateException when the context chain holds no
                    // Activity.
                    val activity = context.requireActivity()
                    navigator.navigate(
                        activity,
                        SwitchCountryDestination(
                            SwitchCountryArgs.DetectedCountryArgs(routeAfterSplashEvent.countryCode)
                        )
                    )
                    // Finishing after navigate means the splash activity is not left behind the
                    // country switcher.
                    activity.finish()
                }
                // This branch matches by equality rather than by type, and passes DefaultArgs
                // because there is no detected country code to carry.
                OnboardingState.FirstLaunchPrompt.Select -> {
                    val activity = context.requireActivity()
                    entryPoints.primaryEntryPoint.navigate(
                        activity,
                        SwitchCountryDestination(SwitchCountryArgs.DefaultArgs)
                    )
                    activity.finish()
                }
            }
        }
    }
}

@Composable
internal fun GlobalTkwySplashScreen() {
    StaticSplashScreen(
        R.drawable.splash_logo_benelux_global,
        imageModifier = Modifier.wrapContentSize()
    )
}

@Composable
internal fun ShortHeightSplashScreen() {
    StaticSplashScreen(
        R.drawable.splash_static,
        imageModifier = Modifier.wrapContentSize().padding(vertical =  90.dp)
    )
}

/**
 * Unwraps ContextWrapper layers through baseContext until it reaches an Activity. For example, a
 * theme wrapper around an Activity resolves in two steps, while a chain that ends in a
 * non-wrapper, non-Activity context throws.
 */
private tailrec fun Context.requireActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.requireActivity()
    else -> throw IllegalStateException("Expected an activity context but instead found: $this")
}

@Composable
fun SplashAnimationScreen(
    onSplashReady: () -> Unit,
    navigateToOnboarding: (OnboardingArgs) -> Unit,
    modifier: Modifier = Modifier,
    entryPoints: SplashEntryPointAccessor = rememberSplashEntryPointAccessor(),
    model: SplashViewModel = hiltViewModel(),
) {
    Surface(
        color = Color(0xFFFF8000),
        modifier = modifier.fillMaxSize()
    ) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize().systemBarsPadding()
        ) {
            // The Unit key makes the start run once when the splash enters composition and the
            // stop run once when it leaves; recompositions do not restart the measurement.
            DisposableEffect(Unit) {
                model.startMeasuringTotalScreenTime()
                onDispose {
                    model.stopMeasuringTotalScreenTime()
                }
            }
            val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
            // Only RESULT_CANCELED is handled, and it re-queries the route with false. Any other
            // result code does nothing here.
            launcher = rememberLauncherForActivityResult(
                contract = StartActivityForResult(),
                onResult = {
                    if (it.resultCode == Activity.RESULT_CANCELED) {
                        model.findOutWhereToGoAfterSplashAnimationFinishes(false)
                    }
                }
            )
            // The threshold is compared against the height in dp.
            val isShortHeightMode by remember(maxHeight) {
                // A 320dp-high area counts as short height at any density.
                mutableStateOf(value = maxHeight <= 700.dp)
            }
            // The secondary entry point is queried once on first composition, and its answer is
            // kept across recompositions.
            var tkwySplashState by remember {
                mutableStateOf(value = entryPoints.secondaryEntryPoint.shouldShowSplash())
            }
            // The state starts true for either static screen, so events are observed at once. For
            // example, with a maxHeight of 640dp it is true, while with 800dp and no global splash
            // it is false until the reveal ends. It is re-created only when tkwySplashState
            // changes.
            var animationState by remember(tkwySplashState) {
                mutableStateOf(value = isShortHeightMode || tkwySplashState)
            }
            ObserveSplashEvent(
                onSplashReady,
                navigateToOnboarding,
                model,
                entryPoints,
                animationState,
                launcher
            )
            // The global splash takes precedence over the short-height layout when both conditions
            // hold.
            when {
                tkwySplashState -> GlobalTkwySplashScreen()
                isShortHeightMode -> ShortHeightSplashScreen()
                else -> {
                    // remember keeps the same function reference across recompositions, so the
                    // reveal effect always gets the same provider.
                    val splashScreenAnimationProvider = remember { entryPoints.secondaryEntryPoint::intro }
                    // onRevealFinished sets animationState to true. That recomposition enables
                    // ObserveSplashEvent, and it stops update from launching the animation again.
                    SplashRevealingEffect(
                        animationState,
                        onRevealFinished = {
                              animationState = true
                        },
                        splashScreenAnimationProvider = splashScreenAnimationProvider
                    )
                }
            }
        }}
}

@Composable
fun SplashAnimationScreenTopLevel(
    onSplashReady: () -> Unit,
    navigateToOnboarding: (OnboardingArgs) -> Unit,
    modifier: Modifier = Modifier
) {
    // Uses the default entry point accessor and the Hilt-provided view model.
    SplashAnimationScreen(
        onSplashReady = onSplashReady,
        navigateToOnboarding = { navigateToOnboarding(it) },
        modifier = modifier
    )
}

@Composable
private fun SplashRevealingEffect(
    animationState: Boolean,
    onRevealFinished: () -> Unit,
    splashScreenAnimationProvider: suspend (LottieAnimationView) -> Boolean
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // factory builds the view once. update runs after creation and again whenever the
    // animationState it reads changes.
    AndroidView(
        factory = { context ->
            LottieAnimationView(context).apply {
                id = R.id.splash_animation
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // CENTER_INSIDE keeps the animation's aspect ratio and only scales it down to fit.
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        },
        update = { animationView ->
            if (!animationState) {
                // The coroutine is tied to the lifecycle. If it is cancelled before the provider
                // returns, onRevealFinished is never called. The Boolean returned by the provider
                // is not used.
                lifecycleOwner.lifecycleScope.launch {
                    splashScreenAnimationProvider(animationView)
                    onRevealFinished()
                }
            }
        }
    )
}

@Composable
private fun StaticSplashScreen(
    drawableResource: Int,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier
) {
    // Uses the same color literal as the Surface, so the static screens match the animated one.
    Box(
        modifier = modifier.fillMaxSize().background(Color(0xFFFF8000)),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription marks the image as decorative for accessibility services.
        Image(
            painter = painterResource(id = drawableResource),
            contentDescription = null,
            modifier = imageModifier
        )
    }
}

@Composable
private fun PreviewGlobalTkwySplashScreen() {
    // Renders the global splash inside JetBridgeTheme with its flag argument set to true.
    JetBridgeTheme(true) {
        GlobalTkwySplashScreen()
    }}

@Composable
private fun PreviewShortHeightSplashScreen() {
    // Renders the short-height splash inside the same theme wrapper.
    JetBridgeTheme(true) {
        ShortHeightSplashScreen()
    }}
