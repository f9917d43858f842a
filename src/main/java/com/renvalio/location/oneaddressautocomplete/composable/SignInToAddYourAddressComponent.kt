/*
 * Renders a full-width tappable banner that prompts the user to sign in to add an address. It
 * shows a divider, then a card row with a title, a subtitle and a chevron icon. Tapping hands the
 * current Android Context to the caller's callback, which decides what signing in does. A preview
 * shows it with an empty callback.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.PieDivider
import drawables.PieIconIds
import app.theme.JetBridgeTheme
import resources.R
import app.theme3.ThemeValues

@Composable
public fun SignInToAddYourAddressComponent(
    modifier: Modifier = Modifier,
    bottomPadding: Dp = ThemeValues.spacings.sideMargin,
    onSignInToAddYourAddressClicked: (Context) -> Unit,
) {
    // The Context is read during composition so the click lambda can capture it, because
    // composition locals cannot be read inside the non-composable click callback.
    val context = LocalContext.current
    // The clickable modifier sits on the outer column, so the divider and the margins around the
    // card also respond to taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeValues.colors.surface)
            .clickable { onSignInToAddYourAddressClicked(context) },
    ) {
        PieDivider()

        // bottomPadding sets the left and right inset of the card, while the top and bottom inset
        // comes from verticalMargin. The padding before the background leaves space outside the
        // card, and the padding after it leaves space inside.
        Row(
            horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(horizontal = bottomPadding, vertical = ThemeValues.spacings.verticalMargin)
                .fillMaxWidth()
                .background(
                    color = ThemeValues.colors.cardSurface,
                    shape = ThemeValues.shapes.card
                )
                .padding(ThemeValues.spacings.itemSpacing),
        ) {
            // Weight 1f gives the text all width not taken by the icon, which keeps the chevron at
            // the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.one_address_autocomplete_sign_in_to_add_address_title),
                    color = ThemeValues.colors.contentPrimary,
                    style = ThemeValues.typography.title,
                )
                Text(
                    text = stringResource(R.string.one_address_autocomplete_sign_in_to_add_address_subtitle),
                    color = ThemeValues.colors.contentPrimary,
                    style = ThemeValues.typography.body,
                )
            }
            // A null contentDescription marks the chevron as decorative, since the two texts carry
            // the meaning.
            Icon(
                painter = painterResource(id = PieIconIds.ic_pie_chevron_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = ThemeValues.colors.contentPrimary,
            )
        }
    }
}

@Composable
private fun SignInToAddYourAddressComponentPreview() = JetBridgeTheme(true) {
    // The trailing lambda is the click callback and does nothing here.
    SignInToAddYourAddressComponent {}
}
