/*
 * Registers the welcome screen under the "welcome" route of a navigation graph and forwards its
 * callbacks and layout flags to WelcomeRoute.
 */
package app.onboarding.welcome

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import onboarding.welcome.WelcomeRoute

fun NavGraphBuilder.welcomeScreen(
    navigateToNextScreen: () -> Unit,
    navigateToTermsAndConditions: () -> Unit,
    navigateToPrivacyPolicy: () -> Unit,
    isWideMode: Boolean,
    newWideScreensEnabled: Boolean,
) {
    composable(route = "welcome") {
        // newWideScreensEnabled is passed as isLeftAligned, while isWideMode is forwarded
        // separately.
        WelcomeRoute(navigateToNextScreen, navigateToTermsAndConditions, navigateToPrivacyPolicy, isWideMode, isLeftAligned = newWideScreensEnabled)
    }
}
