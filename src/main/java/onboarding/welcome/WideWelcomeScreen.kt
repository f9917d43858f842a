package onboarding.welcome

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.theme3.JetThemeValues
import com.renvalio.onboarding.ui.welcome.WelcomeUiState
import onboarding.R

/**
 * The welcome step on a wide screen: the logo and the welcome illustration on the brand-coloured
 * side, the welcome texts with the get-started button and the legal links beside them. A state
 * other than Content shows the side alone.
 */
@Composable
internal fun WideWelcomeScreen(
    @DrawableRes logo: Int,
    uiState: WelcomeUiState,
    onTermsAndConditionsClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    onGetStartedClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxSize()
            .background(JetThemeValues.colors.background),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .weight(0.45f)
                .fillMaxSize()
                .background(Color(0xFFFF8000)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(logo),
                contentDescription = null,
                modifier = Modifier.width(WelcomeLogoWidth).statusBarsPadding().testTag("TAG_LOGO"),
            )
            Image(
                painter = painterResource(R.drawable.onboarding_drawable_welcome_compact),
                contentDescription = null,
                modifier = Modifier.testTag("TAG_BURGER_ICON"),
            )
        }
        Box(
            modifier = Modifier
                .weight(0.55f)
                .fillMaxSize()
                .padding(horizontal = JetThemeValues.spacings.large),
            contentAlignment = Alignment.Center,
        ) {
            if (uiState is WelcomeUiState.Content) {
                TextSection(
                    onTermsAndConditionsClicked,
                    onPrivacyPolicyClicked,
                    uiState,
                    onGetStartedClicked,
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    horizontalAlignment = Alignment.Start,
                    isLeftAligned = true,
                )
            }
        }
    }
}
