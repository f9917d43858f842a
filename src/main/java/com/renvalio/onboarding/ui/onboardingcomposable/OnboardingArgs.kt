/*
 * Holds the list of onboarding steps that the view model factory receives.
 */
package com.renvalio.onboarding.ui.onboardingcomposable

data class OnboardingArgs(
    val graph: List<OnboardingStep>
)
