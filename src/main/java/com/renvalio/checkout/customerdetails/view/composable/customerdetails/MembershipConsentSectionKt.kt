/*
 * Shows the membership consent block of the checkout customer details form: a checkbox with the
 * consent text, an optional tappable link label and an error banner. The composable keeps no state
 * of its own. Checked state, error flag and link all come from MembershipConsentState, and user
 * actions go back up through onCheckedChange and onClick so the caller can produce the next state.
 * The previews render the normal, error and no-link cases.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.renvalio.app.R.string as StringRes
import com.privomex.pie2.components.PieCheckbox
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.RadioLabel
import com.privomex.pie2.components.StatusTone
import app.checkout.MembershipConsentState
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import app.ui.StyledString

@Composable
internal fun MembershipConsentSection(
    membershipConsentState: MembershipConsentState,
    onCheckedChange: (Boolean) -> Unit,
    onClick: (() -> Unit)?
) {
    // When consent is not required nothing is emitted, so the checkbox, link and error vanish
    // together whatever isChecked or displayError hold.
    if (membershipConsentState.isRequired) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The checkbox is controlled: it shows isChecked and only reports toggles through
            // onCheckedChange, so it stays as drawn until the caller passes a new state. The 48dp
            // minimum height keeps a usable touch target.
            PieCheckbox(
                label = RadioLabel.TextLabel(membershipConsentState.consentText),
                onCheckedChange = onCheckedChange,
                modifier = Modifier
                    .sizeIn(minHeight = 48.dp)
                    .padding(bottom = AppTheme.spacings.small),
                checked = membershipConsentState.isChecked
            )

            // The link text is only shown when there is a click handler and a non-empty label
            if (onClick != null && !membershipConsentState.consentLink?.second.isNullOrEmpty()) {
                // Only the second element of consentLink, the label, is drawn; the first element
                // is not read here. orEmpty only satisfies the nullable type, since the guard
                // above already required a non-empty label.
                Text(
                    text = membershipConsentState.consentLink?.second.orEmpty(),
                    color = AppTheme.colors.link,
                    style = AppTheme.typography.displayMedium,
                    modifier = Modifier
                        .sizeIn(minHeight = 48.dp)
                        .padding(start = AppTheme.spacings.large)
                        .clickable(
                            onClick = { onClick() }
                        )
                )
            }

            // The banner depends only on displayError, not on isChecked, so the caller decides
            // when an unchecked consent counts as an error.
            if (membershipConsentState.displayError) {
                PieNotification(
                    text = StyledString(stringResource(id = StringRes.checkout_details_membership_consent_error)),
                    variant = StatusTone.Error,
                    modifier = Modifier
                        .padding(bottom = AppTheme.spacings.small)
                )
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun MembershipConsentStatePreview() {
    // The theme is given systemInDarkTheme = true here, alongside the light and dark variants that
    // PreviewLightDark renders.
    JetBridgeTheme(systemInDarkTheme = true) {
        MembershipConsentSection(
            membershipConsentState = MembershipConsentState(
                membershipId = "membership",
                membershipDuration = 30,
                isRequired = true,
                consentText = "I agree to the membership terms",
                isChecked = false,
                consentLink = "terms" to "View terms",
                displayError = false
            ),
            onCheckedChange = {},
            onClick = {}
        )
    }
}

/**
 * This preview uses the same data as the first one but sets displayError, which adds the error
 * banner below the checkbox.
 */
@PreviewLightDark
@Composable
private fun MembershipConsentStateErrorPreview() {
    JetBridgeTheme(systemInDarkTheme = true) {
        MembershipConsentSection(
            membershipConsentState = MembershipConsentState(
                membershipId = "membership",
                membershipDuration = 30,
                isRequired = true,
                consentText = "I agree to the membership terms",
                isChecked = false,
                consentLink = "terms" to "View terms",
                displayError = true
            ),
            onCheckedChange = {},
            onClick = {}
        )
    }
}

/**
 * With consentLink and onClick both null, the link row is skipped and only the checkbox is drawn.
 */
@PreviewLightDark
@Composable
private fun MembershipConsentStateWithoutLinkPreview() {
    JetBridgeTheme(systemInDarkTheme = true) {
        MembershipConsentSection(
            membershipConsentState = MembershipConsentState(
                membershipId = "membership",
                membershipDuration = 30,
                isRequired = true,
                consentText = "I agree to the membership terms",
                isChecked = false,
                consentLink = null,
                displayError = false
            ),
            onCheckedChange = {},
            onClick = null
        )
    }
}
