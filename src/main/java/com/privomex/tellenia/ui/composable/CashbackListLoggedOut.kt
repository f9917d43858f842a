/*
 * Renders the logged-out state of the cashback list: a decorative image, a heading, centered body
 * text and a row with a create-account button and a login button. It keeps no state of its own.
 * Each button's tap goes straight to the matching caller lambda, onCreateAccount or onLogin, so
 * the host decides what happens. A private preview draws it inside JetBridgeTheme with empty
 * callbacks.
 */
package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.tellenia.TelleNiaStrings
import app.resources5.PieImageIds
import com.renvalio.app.R.string as StringRes
import app.theme3.JetThemeValues

/**
 * The caller's modifier is applied first on the outer Column, and full width plus section padding
 * are chained after it, so a caller can add to the layout but not remove that padding.
 */
@Composable
fun CashbackListLoggedOut(
    onLogin: () -> Unit,
    onCreateAccount: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(JetThemeValues.spacings.sectionSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With contentDescription null, accessibility services treat the image as decorative. The
        // single size value sets both width and height, so the image is square.
        Image(
            painter = painterResource(PieImageIds.img_pie_unlocked_1_large),
            contentDescription = null,
            modifier = Modifier
                .padding(top = JetThemeValues.spacings.sectionSpacing)
                .size(CardSizes.smallWidth)
        )
        Text(
            text = stringResource(StringRes.weldetor_shared_cashback_logged_out_title),
            modifier = Modifier
                .padding(top = JetThemeValues.spacings.sectionSpacing),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.heading
        )
        // The Column's horizontal alignment only centers the Text box. The textAlign setting is
        // what centers wrapped lines inside it, and the heading above has no textAlign.
        Text(
            text = stringResource(StringRes.weldetor_shared_cashback_logged_out_content),
            modifier = Modifier
                .padding(vertical = JetThemeValues.spacings.textSpacing),
            textAlign = TextAlign.Center,
            color = JetThemeValues.colors.contentDefault
        )
        // spacedBy puts one section spacing gap between the two buttons, with no gap before the
        // first or after the last.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = JetThemeValues.spacings.sectionSpacing),
            horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.sectionSpacing),
            verticalAlignment = Alignment.Top,
        ) {
            PieButton(
                label = stringResource(TelleNiaStrings.stamp_login_create_account_button),
                onClick = onCreateAccount,
                variant = ButtonVariant2.Secondary,
                size = ComponentSize2.SmallExpressive
            )
            // Only this button has weight(1f). The secondary button is measured at its natural
            // width, and the login button then fills whatever width the gap leaves.
            PieButton(
                label = stringResource(TelleNiaStrings.stamp_login_button),
                onClick = onLogin,
                variant = ButtonVariant2.Primary,
                size = ComponentSize2.SmallExpressive,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Preview
@Composable
private fun CashbackListLoggedOutPreview() {
    // Passes a positional true to the theme and no-op lambdas, so taps in the preview do nothing.
    JetBridgeTheme(true) {
        CashbackListLoggedOut(onLogin = {}, onCreateAccount = {})
    }
}
