/*
 * Renders the onboarding welcome screen and routes its actions through WelcomeViewModel.
 * WelcomeRoute collects the view model's UI state and observes its one-shot events, turning
 * GetStarted, PrivacyPolicy and TermsAndConditions into the navigation callbacks it was given.
 * Button and link taps go to view model methods first, so navigation happens only once the model
 * emits the matching event. WelcomeScreen chooses between a left-aligned text-only layout, a wide
 * layout and a compact layout. TextSection draws the title, subtitle, link-bearing disclaimer and
 * a get-started button that turns into a loading indicator while uiState.isLoading is true.
 */
package onboarding.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Observer
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.renvalio.onboarding.ui.welcome.WelcomeEvent
import com.renvalio.onboarding.ui.welcome.WelcomeUiState
import com.renvalio.onboarding.ui.welcome.WelcomeViewModel
import com.renvalio.widgets.composable.DisclaimerClickableText
import onboarding.OnboardingDimens
import onboarding.R

/**
 * Lays out a vertical column of text and the button. The caller's modifier and horizontalAlignment
 * set the column's placement, and isLeftAligned sets only the disclaimer's text alignment.
 */
@Composable fun TextSection(onTermsAndConditionsClicked: () -> Unit,
                            onPrivacyPolicyClicked: () -> Unit, uiState: WelcomeUiState.Content, onGetStartedClicked: () -> Unit,
                            modifier: Modifier = Modifier, horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
                            isLeftAligned: Boolean = false) {

    val configuration = LocalConfiguration.current

    // Screens narrower than 400dp use different spacings
    val screenWidthDp = configuration.screenWidthDp

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment,
    ) {
        // The width test is strict. At 399dp the title gets spacings.large as top padding, and at
        // exactly 400dp it gets spacings.medium; each spacer below follows the same rule.
        Text(
            text = stringResource(R.string.onboarding_welcome_title),
            modifier = Modifier
                .wrapContentWidth()
                .padding(
                    top = if (screenWidthDp < 400) JetThemeValues.spacings.large else JetThemeValues.spacings.medium
                )
                .testTag("TAG_WELCOME_TITLE"),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.title,
        )
        Spacer(
            modifier = Modifier
                .height(if (screenWidthDp < 400) JetThemeValues.spacings.extraLarge else JetThemeValues.spacings.large)
                .fillMaxWidth()
        )

        Text(
            text = stringResource(R.string.onboarding_welcome_subtitle),
            modifier = Modifier
                .wrapContentWidth()
                .testTag("TAG_WELCOME_SUBTITLE"),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.subtitle,
        )
        Spacer(
            modifier = Modifier
                .height(if (screenWidthDp < 400) JetThemeValues.spacings.medium else JetThemeValues.spacings.small)
                .fillMaxWidth()
        )

        // Rebuilt on each composition from string resources. Inside it, the terms and privacy
        // spans carry the annotation tags, and their clicks go to the two callbacks passed next.
        val disclaimerAnnotatedString = getDisclaimerAnnotatedString()
        DisclaimerClickableText(
            disclaimerAnnotatedString,
            modifier = Modifier
                .wrapContentWidth()
                .testTag("TAG_WELCOME_DESC"),
            style = JetThemeValues.typography.body.copy(
                color = JetThemeValues.colors.onSurface,
                textAlign = if(isLeftAligned) TextAlign.Start else TextAlign.Center ),
            onTermsAndConditionsClicked = onTermsAndConditionsClicked,
            onPrivacyPolicyClicked = onPrivacyPolicyClicked,
        )
        Spacer(
            modifier = Modifier
                .height(if (screenWidthDp < 400) JetThemeValues.spacings.medium else JetThemeValues.spacings.small)
                .fillMaxWidth()
        )


        PieButton(
            label = stringResource(R.string.onboarding_welcome_get_started),
            onClick = { onGetStartedClicked.invoke() },
            modifier = Modifier
                .padding(
                    bottom = OnboardingDimens.spacing,
                )
                .fillMaxWidth()
                .testTag("TAG_GET_STARTED"),
            variant = ButtonVariant2.Primary,
            size = ComponentSize2.Medium,
            width = WidthMode.Fluid,
            toggleState = if (uiState.isLoading) {
                LoadableToggleState.Loading()
            } else {
                LoadableToggleState.Enabled
            },
        )
    }
}



@Composable
fun WelcomeRoute(
    onGetStarted: () -> Unit,
    onTermsAndConditions: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    isWide: Boolean,
    modifier: Modifier = Modifier, model: WelcomeViewModel = hiltViewModel(),
    isLeftAligned: Boolean = false,
) {
    // getLogo is read once per model instance because remember is keyed on model. A later change
    // in what getLogo returns is not shown unless the model itself changes.
    val logo by remember(model) { mutableIntStateOf(model.getLogo()) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Each new value emitted by the view model's state flow triggers a recomposition with the
    // latest WelcomeUiState.
    val uiState by model.uiState.collectAsState()
    // Keyed on both model and lifecycleOwner, so the observer is registered once per pair rather
    // than on every recomposition. LiveData delivers to it only while that owner is at least
    // started.
    LaunchedEffect(
        key1 = model,
        key2 = lifecycleOwner,
    ) {
        model.event.observe(
            lifecycleOwner,
            Observer {
                // A null event, or a null result from getContentIfNotHandled, falls through to the
                // no-op branch, so no navigation happens.
                when (it?.getContentIfNotHandled()) {

                    WelcomeEvent.GetStarted -> onGetStarted.invoke()
                    WelcomeEvent.PrivacyPolicy -> onPrivacyPolicy.invoke()
                    WelcomeEvent.TermsAndConditions -> onTermsAndConditions.invoke()
                    null -> { /* no-op */ }
                }
            }
        )
    }

    // remember(model) keeps the same method-reference instances across recompositions. Because of
    // that, WelcomeScreen and its children see stable callbacks and are not recomposed because of
    // fresh lambdas.
    JetBridgeTheme(
        true,
        content = {
            WelcomeScreen(
                isWide = isWide,
                uiState = uiState,
                onGetStartedClicked = remember(model) { model::onGetStarted },
                onTermsAndConditionsClicked = remember(model) {
                    model::onTermsAndConditions
                },
                onPrivacyPolicyClicked = remember(model) { model::onPrivacyPolicy },
                logo = logo,
                modifier = modifier, isLeftAligned = isLeftAligned
            )
        },
    )
}




/**
 * Picks the layout from the flags and state. Only the left-aligned branch needs uiState to be
 * Content; the wide and compact layouts receive any WelcomeUiState.
 */
@Composable
fun WelcomeScreen(
    isWide: Boolean,
    uiState: WelcomeUiState,
    onGetStartedClicked: () -> Unit,
    onTermsAndConditionsClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    logo: Int,
    modifier: Modifier = Modifier,
    isLeftAligned: Boolean = false,
) {
    when {
        // Checked first, so isLeftAligned wins over isWide. If the state is not Content, the
        // left-aligned request falls through to the wide or compact branch. This branch ignores
        // the caller's modifier and the logo and builds its own modifier.
        isLeftAligned && uiState is WelcomeUiState.Content -> {
            val finalModifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    horizontal = JetThemeValues.spacings.xSmall
                )

            TextSection(
                onTermsAndConditionsClicked,
                onPrivacyPolicyClicked,
                uiState,
                onGetStartedClicked,
                modifier = finalModifier,
                horizontalAlignment = Alignment.Start,
                isLeftAligned = true
            )
        }

        isWide -> {
            WideWelcomeScreen(
                logo = logo,
                uiState,
                onTermsAndConditionsClicked,
                onPrivacyPolicyClicked,
                onGetStartedClicked,
                modifier = modifier,
            )
        }

        else -> {
            CompactWelcomeScreen(
                logo = logo,
                uiState,
                onTermsAndConditionsClicked,
                onPrivacyPolicyClicked,
                onGetStartedClicked,
                modifier = modifier,
            )
        }
    }
}






/**
 * Builds the sentence desc_1, the terms link, ". ", desc_2, the privacy link, then "." Each link
 * is bold and underlined, and each is covered by an annotation whose tag and value are the same
 * string. With one-letter strings A, T, B and P the text is "A T. B P.", and the terms annotation
 * spans index 2 to 3 while the privacy annotation spans 7 to 8.
 */
@Composable
fun getDisclaimerAnnotatedString(): AnnotatedString {
    return buildAnnotatedString {
        append(stringResource(R.string.onboarding_welcome_desc_1))
        append(" ")

        pushStringAnnotation(
            tag = "TAG_WELCOME_TERMS_URL",
            annotation = "TAG_WELCOME_TERMS_URL",
        )

        withStyle(
            style = SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline),
        ) {
            append(stringResource(R.string.onboarding_welcome_terms_desc))
        }
        // Closes the terms annotation so that it covers only the link text. Appending ". " before
        // this pop would make the period part of the clickable range; the same holds for the
        // privacy pop below.
        pop()
        append(". ")

        append(stringResource(R.string.onboarding_welcome_desc_2))
        append(" ")

        pushStringAnnotation(
            tag = "TAG_WELCOME_PRIVACY_URL",
            annotation = "TAG_WELCOME_PRIVACY_URL",
        )

        withStyle(
            style = SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline),
        ) {
            append(stringResource(R.string.onboarding_privacy_statement))
        }
        pop()
        append(".")
    }
}



/**
 * Exposes the private fixed width of 150.dp.
 */
fun getTextSectionWidth(): Dp = TextSectionWidth

private val TextSectionWidth: Dp = 150.dp
