/*
 * Resolves where the app goes after the splash screen by running a country check and the main
 * onboarding route check in parallel. A country prompt from the country check wins; otherwise the
 * route from MainRouteCheck is used. The chosen OnboardingState is then logged as a single label
 * to the debug log, a crash-log breadcrumb, a crash-log custom key and the splash logger.
 */
package app.consent2

import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import app.logging3.CrashLogger.CrashLogKey.ROUTE_AFTER_SPLASH
import app.logging3.logLazily
import app.splash.SplashLogger
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.getOrElse

/**
 * Delegating the () -> String function type lets the instance itself return its class name, and
 * that instance is the receiver passed to logLazily.
 */
class GetRouteAfterSplashUseCase(
    private val mainRouteCheck: MainRouteCheck,
    private val countryCheck: CountryCheck,
    private val crashLogger: CrashLogger,
    private val splashLogger: SplashLogger,
    private val dispatchers: DispatcherSet,
) : () -> String by ({ "GetRouteAfterSplashUseCase" }) {

    @Suppress("detekt:LongMethod")
    suspend fun resolveRouteAfterSplash(shouldCheckCountry: Boolean): OnboardingState =
        withContext(dispatchers.defaultDispatcher) {
            // Both asyncs start before either is awaited, so the two checks overlap.
            // supervisorScope keeps one child's failure from cancelling its sibling, but await
            // still rethrows that failure to the caller.
            supervisorScope {
                val countryCheckAsync = async {
                    if (!shouldCheckCountry) {
                        this@GetRouteAfterSplashUseCase.logLazily { "Country check skip requested by caller." }
                        // A Unit error stands for "no country prompt", so getOrElse(null) below
                        // yields null and the main route is used.
                        Result2.Error(Unit)
                    } else {
                        countryCheck()
                    }
                }
                val mainRouteCheckAsync = async { mainRouteCheck.checkMainRoute() }

                // Awaiting the country result first does not delay the main route check, which is
                // already running.
                val countryCheckResult = countryCheckAsync.await()
                val mainRoute = mainRouteCheckAsync.await()

                // A country prompt, if any, takes precedence over the main route.
                countryCheckResult.getOrElse(null) ?: run {
                    this@GetRouteAfterSplashUseCase.logLazily { "No country switching needed. Proceed as normal." }
                    mainRoute
                }
            }.also(::onRouteAfterSplash)
        }

    // The when has no else branch, so it must cover every OnboardingState subtype; adding a new
    // state makes this fail to compile until a label is added.
    private fun onRouteAfterSplash(routeAfterSplash: OnboardingState) {
        val destination = when (routeAfterSplash) {
            is OnboardingState.Destination.Home -> "Home"
            is OnboardingState.Destination.NewUserExperience -> "New User Experience"
            is OnboardingState.FirstLaunchPrompt.FirstLaunchSelect -> "First Launch Select Country: selected ${routeAfterSplash.countryCode}"
            OnboardingState.FirstLaunchPrompt.Select -> "Select Country"
            is OnboardingState.FirstLaunchPrompt.SwitchPrompt -> "Prompt Country Switch to ${routeAfterSplash.countryCode}"
        }

        logLazily { destination }

        // The same label goes to the breadcrumb trail and overwrites the ROUTE_AFTER_SPLASH custom
        // key, so the key holds only the latest route.
        crashLogger.logBreadcrumb("GetRouteAfterSplashUseCase", "RouteAfterSplash: $destination")
        crashLogger.setCustomKey(ROUTE_AFTER_SPLASH, "RouteAfterSplash: $destination")
        splashLogger.logMessage("RouteAfterSplash: $destination")
    }
}
