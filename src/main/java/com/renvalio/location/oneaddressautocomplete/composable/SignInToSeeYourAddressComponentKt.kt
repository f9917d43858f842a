/*
 * Draws a full-width tappable row that invites the user to sign in to see their address: a 40 dp
 * picture, a text label taking the remaining width and a 20 dp chevron icon, all centred
 * vertically on the surface colour. A tap calls the caller's callback with the Android Context
 * read during composition, so the caller decides what happens on sign-in. The label's string
 * resource is parsed as HTML, so its markup becomes styled text. A private preview renders the row
 * inside the app theme with an empty callback.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import addressstrings.R
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.text.toAnnotatedString
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import drawables.PieIconIds
import androidx.core.text.HtmlCompat

@Composable
internal fun SignInToSeeYourAddressComponent(
    modifier: Modifier = Modifier,
    onSignInToSeeYourAddressClicked: (Context) -> Unit
) {
    // This is read here because CompositionLocal values are only available during composition. The
    // clickable lambda runs later, outside composition, and reuses this captured value.
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = JetThemeValues.colors.surface)
            .clickable {
                onSignInToSeeYourAddressClicked(context)
            }
            .padding(
                start = JetThemeValues.spacings.medium,
                top = JetThemeValues.spacings.medium,
                end = JetThemeValues.spacings.large,
                bottom = JetThemeValues.spacings.medium
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // A null content description marks the picture as decorative, so accessibility services
        // skip it.
        Image(
            painter = painterResource(PieImageIds.img_pie_unlocked_1_small),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
        )
        // fromHtml returns a Spanned, and toAnnotatedString turns it into the AnnotatedString that
        // Compose Text accepts. Weight 1 gives the text all the width left after the image and
        // icon, which pushes the chevron to the end edge.
        Text(
            text = HtmlCompat.fromHtml(
                stringResource(R.string.one_address_autocomplete_sign_in_to_see_address_title),
                63
            ).toAnnotatedString(),
            modifier = Modifier
                .padding(
                    start = JetThemeValues.spacings.medium
                )
                .weight(1f),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.bodyLarge,
            textAlign = TextAlign.Start
        )
        Icon(
            painterResource(PieIconIds.ic_pie_chevron_chevron_right),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp),
            tint = JetThemeValues.colors.onSurface
        )
    }
}

@Preview
@Composable
private fun SignInToSeeYourAddressComponentPreview() {
    JetBridgeTheme(true) {
        SignInToSeeYourAddressComponent(onSignInToSeeYourAddressClicked = {})
    }
}
