/*
 * Splash screen view model that, from construction, resolves which onboarding route follows the
 * splash and hands it to the UI once through a Flow. It waits for the feature manager to report
 * initialisation before resolving the route. Loading and screen time are measured through the
 * SplashTimer, and a crash-log key records that the loading screen was reached.
 */
package com.renvalio.splash.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evaluation.FeatureManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.logging3.CrashLogger
import app.logging3.logLazily
import app.consent2.GetRouteAfterSplashUseCase
import app.consent2.OnboardingState
import app.splash.SplashTimer

class SplashViewModel(
    private val featureManagement: FeatureManager,
    private val getRouteAfterSplashUseCase: GetRouteAfterSplashUseCase,
    internal val splashPerformanceLogger: SplashTimer,
    private val crashLogger: CrashLogger
) : ViewModel(), () -> String by { "SplashViewModel" } {

    // Unbuffered channel: send suspends until the UI collects, and receiveAsFlow gives each route
    // to only one collector.
    private val _routeAfterSplashEvent = Channel<OnboardingState>()
    val routeAfterSplashEvent: Flow<OnboardingState> = _routeAfterSplashEvent.receiveAsFlow()

    init {
        // Each call launches another independent resolution, so calling this method again produces
        // a second event.
        findOutWhereToGoAfterSplashAnimationFinishes(true)
    }

    internal fun experimentLoadingCheckpoint() {
        viewModelScope.launch {
            crashLogger.setCustomKey(CrashLogger.CrashLogKey.EXPERIMENT_LOADING_SCREEN_SHOWN, true)
        }
    }

    fun findOutWhereToGoAfterSplashAnimationFinishes(animationFinished: Boolean) {
        viewModelScope.launch {
            launch { splashPerformanceLogger.markLoadingTime() }
            launch { experimentLoadingCheckpoint() }

            logLazily { "Waiting on initialisation of features..." }
            // Suspends until the feature state reports true
            featureManagement.observeChanges().first { it }
            logLazily { "Features initialised ✅" }

            val routeAfterSplash = getRouteAfterSplashUseCase
                .resolveRouteAfterSplash(animationFinished)
            // Loading time stops once the route is resolved, before the UI receives it.
            launch { splashPerformanceLogger.stopLoadingTime() }
            _routeAfterSplashEvent.send(routeAfterSplash)
        }
    }

    fun startMeasuringTotalScreenTime() = splashPerformanceLogger.markScreenTime()
    fun stopMeasuringTotalScreenTime() = splashPerformanceLogger.stopScreenTime()
}
