/*
 * Exposes the onboarding state as a StateFlow that starts as Loading. On creation, it launches one
 * coroutine in viewModelScope. That coroutine gathers the feature flag, the logo setting and the
 * brand override into a WideScreenUiState. It then replaces Loading with the Content built by
 * ContentGraphFactory.
 */
package com.renvalio.onboarding.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.branding.WelcomeLogoProvider
import com.renvalio.experiment.fullstack.WideOnboardingScreensFeature
import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingArgs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import services.availability.MobileServicesChecker
import onboarding.WideScreenUiState

class OnboardingViewModel(
    constructOnboardingContentGraph: ContentGraphFactory,
    onboardingArgs: OnboardingArgs,
    welcomeScreenLogoCountryConfig: WelcomeLogoProvider,
    wideOnboardingScreensFeature: WideOnboardingScreensFeature,
    mobileServicesChecker: MobileServicesChecker
) : ViewModel() {

    /**
     * This is the only writable copy of the state. Callers see it through the read-only getter
     * below.
     */
    private val _onboardingUiState = MutableStateFlow<OnboardingUiState>(OnboardingUiState.Loading)

    val onboardingUiState: StateFlow<OnboardingUiState>
        get() = _onboardingUiState

    init {
        // The state stays Loading until this coroutine assigns a value. If the factory's checks
        // fail, the exception is thrown inside this coroutine and Loading is never replaced.
        viewModelScope.launch {
            // The arguments are positional, so their order must match the WideScreenUiState
            // constructor.
            val wideScreenUiState = WideScreenUiState(
                wideOnboardingScreensFeature.isFeatureEnabledSafe(),
                welcomeScreenLogoCountryConfig.get(),
                mobileServicesChecker.isDebugBrandOverride
            )
            _onboardingUiState.value =
                constructOnboardingContentGraph(onboardingArgs, wideScreenUiState)
        }
    }

    /**
     * Creation takes only the args. An implementation must provide the other four constructor
     * dependencies.
     */
    interface Factory {
        fun create(onboardingArgs: OnboardingArgs): OnboardingViewModel
    }
}
