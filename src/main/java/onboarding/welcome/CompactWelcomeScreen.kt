/*
 * Draws the compact welcome step: a full-screen box with a fixed background colour, a trapezoid in
 * the theme's shape fill across its lower part, and a centred column of logo, illustration and
 * text section on top. The Box stacks its children in order, so the canvas painted first stays
 * behind the column. The text section receives the state and the three click callbacks unchanged.
 * The preview at the end reaches this layout only through WelcomeScreen.
 */
package onboarding.welcome

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.renvalio.onboarding.ui.welcome.WelcomeUiState
import onboarding.R
import onboarding.OnboardingDimens

/** The width of the brand logo on the welcome step (compact and wide layouts). */
internal val WelcomeLogoWidth = 200.dp

@Composable
fun CompactWelcomeScreen(
    @DrawableRes logo: Int,
    uiState: WelcomeUiState,
    onTermsAndConditionsClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    onGetStartedClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // The caller's modifier is applied first, and the size and background are added after it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color(0xFFFF8000)),
        contentAlignment = Alignment.TopStart,
    ) {

        // The canvas fills the whole Box, so the trapezoid scales with the screen rather than with
        // the column's content.
        DrawTrapezium()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = JetThemeValues.spacings.contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // The column starts at the very top, so statusBarsPadding keeps the logo clear of the
            // status bar.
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

            // Caps the text block at OnboardingDimens.maxWidth so it does not stretch across wider
            // compact screens.
            Box(
                modifier = Modifier
                    .widthIn(max = OnboardingDimens.maxWidth)
                    .wrapContentHeight(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Only the Content state draws anything here.
                when (uiState) {
                    is WelcomeUiState.Content -> TextSection(
                            onTermsAndConditionsClicked,
                            onPrivacyPolicyClicked,
                            uiState,
                            onGetStartedClicked,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxWidth()
                                .wrapContentHeight(),
                    )
                }
            }
        }
    }
}

@Composable
private fun DrawTrapezium(
) {
    val color = JetThemeValues.colors.shapeFill

    Canvas(modifier = Modifier.fillMaxSize()) {
        drawTrapezoidPath(color = color)
    }
}

/**
 * Corners run clockwise from the bottom-left; for a 1000 by 2000 canvas they are (0,2000),
 * (1000,2000), (1000,900) and (0,1100), so the top edge rises from left to right.
 */
private fun DrawScope.drawTrapezoidPath(color: Color) {
    val path = Path()
    val width = size.width
    val height = size.height

    path.moveTo(x = 0F, y = height)
    path.lineTo(x = width, y = height)
    path.lineTo(x = width, y = height * 0.45F)
    path.lineTo(x = 0F, y = height * 0.55F)
    path.close()

    drawPath(
        path = path,
        color = color,
    )
}

/**
 * Goes through WelcomeScreen with isWide = false, so it renders the compact layout.
 */
@Composable
private fun WelcomeScreenPreviewPortrait() {
    app.theme.JetBridgeTheme(true) {
        CompactWelcomeSingletons.welcomeContent()
    }
}
