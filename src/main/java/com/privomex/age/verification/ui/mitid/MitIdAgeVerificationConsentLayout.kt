/*
 * Renders the MitID consent step as a padded column with three parts: policy text containing one
 * tappable link, a gap, and a full-width primary button. It holds no state of its own. The caller
 * supplies both click handlers and the loading flag. The handlers default to no-ops, so the
 * preview can render it with no arguments. A tap on the link arrives as a link id, which is mapped
 * back to onInfoClick.
 */
package com.privomex.age.verification.ui.mitid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.theme.JetBridgeTheme
import app.ui.verification.PolicyLink
import app.ui.verification.PolicyView

import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode

import com.renvalio.app.R.string as AdditionalProducts2

import app.theme3.JetThemeValues

/**
 * Composable view representing the consent content. Focus on UI implementation only.
 * For a full Composable, use [MitIdAgeVerificationConsentScreen].
 *
 * @param onConsentClick Invoked when the user interacts with the CTA button.
 * @param onInfoClick Invoked when the user taps the MitID app information link in the policy text.
 * @param isLoading `true` when loading is in progress.
 */
@Composable
internal fun MitIdAgeVerificationConsentLayout(
    modifier: Modifier = Modifier,
    onConsentClick: () -> Unit = {},
    onInfoClick: () -> Unit = {},
    isLoading: Boolean = false,
) {
    // Padding and the gap between text and button come from the current theme's spacing tokens,
    // not fixed sizes.
    val spacing = JetThemeValues.spacings
    Column(
        modifier = modifier.padding(all = spacing.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The link list and the click handler must agree on ids. The single link is registered
        // with id 0, and only that id is routed.
        PolicyView(
            text = stringResource(AdditionalProducts2.age_verification_mitid_policy),
            links = listOf(
                PolicyLink(
                    id = 0,
                    text = stringResource(AdditionalProducts2.age_verification_mitid_app_info),
                ),
            ),
            onLinkClick = { onClickIndex ->
                when (onClickIndex) {
                    // Any other id falls through the when with no effect, so a new link also needs
                    // a matching branch here.
                    0 -> onInfoClick()
                }
            },
        )
        Spacer(modifier = Modifier.height(spacing.sectionSpacing))
        // While isLoading is true, the button gets a new Loading state; otherwise it is Enabled.
        // onConsentClick is passed through unchanged, so whether taps are ignored during loading
        // is decided by PieButton.
        PieButton(
            label = stringResource(AdditionalProducts2.age_verification_mitid_consent_button),
            onClick = onConsentClick,
            variant = ButtonVariant2.Primary,
            modifier = Modifier.fillMaxWidth(),
            size = ComponentSize2.Large,
            width = WidthMode.Fluid,
            toggleState = if (isLoading) LoadableToggleState.Loading() else LoadableToggleState.Enabled,
        )
    }
}

@Composable
private fun MitIdAgeVerificationConsentLayoutPreview() {
    // The preview uses every default: no-op handlers and isLoading false.
    JetBridgeTheme(true) {
        MitIdAgeVerificationConsentLayout()
    }
}
