/*
 * Holds the main screen's immutable state: splash readiness, Abf enablement and visibility, the
 * latest address auto-switch result, onboarding status and any dynamic content. Every field has a
 * default, so MainScreenState() means splash not ready, Abf disabled with indicator and screen
 * gone, NoAddressesToSwitch, inactive onboarding and no dynamic content. Any change needs a new
 * instance, for example through copy.
 */
package com.privomex.singleactivity.ui

import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingArgs
import app.location.usecase.AddressAutoSwitchingUseCase

data class MainScreenState(
    val isSplashReady: Boolean = false,
    val abfState: AbfState = AbfState(),
    val autoSwitchState: AutoSwitchState = AutoSwitchState(
        addressAutoSwitchingUseCaseResult = AddressAutoSwitchingUseCase.AutoSwitchResult.NoAddressesToSwitch
    ),
    val onboardingState: OnboardingState = OnboardingState.InactiveOnboarding,
    val dynamicContentState: DynamicContentState = DynamicContentState.NoDynamicContent
) {

    data class AbfState(
        val isEnabled: Boolean = false,
        val abfIndicator: BadgeVisibility = BadgeVisibility.Gone,
        val abfScreen: ContentVisibility = ContentVisibility.Gone
    )

    data class AutoSwitchState(
        val addressAutoSwitchingUseCaseResult: AddressAutoSwitchingUseCase.AutoSwitchResult
    )

    sealed interface OnboardingState {
        data object InactiveOnboarding : OnboardingState {
            /**
             * Logs as the short label "InActive" instead of the data object's own name.
             */
            override fun toString(): String = "InActive"
        }

        data class ActiveOnboarding(
            val onboardingArgs: OnboardingArgs
        ) : OnboardingState {
            override fun toString(): String = "Active(onboardingArgs=$onboardingArgs)"
        }
    }

    sealed interface DynamicContentState {
        data object NoDynamicContent : DynamicContentState {
            override fun toString(): String = "None"
        }

        /**
         * Requires a non-null string, so a null dynamicContent from an event cannot be stored here
         * and fits only NoDynamicContent.
         */
        data class ActiveDynamicContent(
            val dynamicContent: String
        ) : DynamicContentState {
            override fun toString(): String = "Active(dynamicContent=$dynamicContent)"
        }
    }
}
