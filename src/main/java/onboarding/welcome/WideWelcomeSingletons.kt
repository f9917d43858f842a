package onboarding.welcome

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renvalio.onboarding.ui.welcome.WelcomeUiState
import onboarding.R

/**
 * Same as the compact content, except isWide = true, so WelcomeScreen takes the wide layout
 * path.
 */
internal object WideWelcomeSingletons {
    val welcomeContent: @Composable () -> Unit
        get() = {
            WelcomeScreen(
                uiState = WelcomeUiState.Content(),
                isWide = true,
                onGetStartedClicked = {},
                onTermsAndConditionsClicked = {},
                onPrivacyPolicyClicked = {},
                logo = R.drawable.jet_logo_welcome_uk,
                modifier = Modifier,
            )
        }
}
