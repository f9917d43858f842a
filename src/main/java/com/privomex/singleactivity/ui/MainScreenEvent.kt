/*
 * Defines the closed set of events the main screen can receive: navigation and intent problems,
 * splash and onboarding readiness, dynamic content, Abf toggles, redirects and reward reloads.
 * Signals without data are data objects, while events that carry values are data classes, so two
 * events with equal payloads compare equal. Because the interface is sealed, a `when` over it can
 * be exhaustive without an else branch.
 */
package com.privomex.singleactivity.ui

import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingArgs

sealed interface MainScreenEvent {

    data object NavigationItemReselected : MainScreenEvent
    data object ActivityOpenedWithInvalidIntent : MainScreenEvent
    /**
     * The `hashCode` property is an ordinary Int, separate from the generated hashCode() function.
     * It takes part in equals, so two events with identical routes but different hashCode values
     * are unequal.
     */
    data class OnDestinationChanged(
        val previousRoute: String?,
        val currentRoute: String?,
        val hashCode: Int
    ) : MainScreenEvent {
        override fun toString(): String =
            "OnDestinationChanged(previousRoute=$previousRoute, currentRoute=$currentRoute, hashCode=$hashCode)"
    }

    data object InitializeAutoSwitch : MainScreenEvent

    data object OnOnboardingReady : MainScreenEvent

    data class OnSplashReady(val onboardingArgs: OnboardingArgs?) : MainScreenEvent

    data class MainScreenReady(
        val isFirstTimeRun: Boolean,
        val dynamicContent: String?
    ) : MainScreenEvent

    data object DismissDynamicContent : MainScreenEvent

    data class ToggleAbfScreen(val isVisible: Boolean) : MainScreenEvent
    /**
     * numberOfItems may be null whatever isVisible is, since nothing here ties the two together.
     */
    data class ToggleAbfIndicator(val isVisible: Boolean, val numberOfItems: Int?) : MainScreenEvent
    data class ToggleAbf(val isEnabled: Boolean) : MainScreenEvent

    /**
     * Pairs the target ScreenState with an optional dynamic content string; toString prints both.
     */
    data class Redirect(
        val redirect: ScreenState, val dynamicContent: String?
    ) : MainScreenEvent {
        override fun toString(): String {
            return "Redirect(redirect=$redirect, dynamicContent=$dynamicContent)"
        }
    }

    data object ReloadRewards : MainScreenEvent
}
