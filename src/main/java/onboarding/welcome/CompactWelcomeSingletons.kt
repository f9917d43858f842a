/*
 * Supplies a ready-made compact welcome screen for previews by calling WelcomeScreen with a
 * default Content state, isWide false, no-op callbacks and a fixed logo.
 */
package onboarding.welcome

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renvalio.onboarding.ui.welcome.WelcomeUiState
import onboarding.R

internal object CompactWelcomeSingletons {
    /**
     * As a getter, it builds a new lambda on every read.
     */
    val welcomeContent: @Composable () -> Unit
        get() = {
            WelcomeScreen(
                uiState = WelcomeUiState.Content(),
                isWide = false,
                onGetStartedClicked = {},
                onTermsAndConditionsClicked = {},
                onPrivacyPolicyClicked = {},
                logo = R.drawable.jet_logo_welcome_uk,
                modifier = Modifier,
            )
        }
}
