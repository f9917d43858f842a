/*
 * Models onboarding as a sealed hierarchy. First-launch prompt states sit on one side, two of them
 * carrying a country code. Final destinations sit on the other: home, or a new-user experience
 * holding onboarding arguments. Because both levels are sealed, a `when` over them can be
 * exhaustive.
 */
package app.consent2

import app.config2.CountryCode
import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingArgs

sealed class OnboardingState  {
    sealed class FirstLaunchPrompt : OnboardingState() {
        data object Select : FirstLaunchPrompt()

        data class FirstLaunchSelect(val countryCode: CountryCode) :
            FirstLaunchPrompt()

        data class SwitchPrompt(val countryCode: CountryCode) : FirstLaunchPrompt()
    }

    sealed class Destination : OnboardingState() {
        data object Home: Destination()

        data class NewUserExperience(
            val onboardingArgs: OnboardingArgs
        ) : Destination()
    }
}
