/*
 * Draws the open-banking payment option's footer: a row of four overlapping logos (three banks and
 * a "more" icon) inside PaymentOptionsFooter, labelled with the find-out-more string.
 * PaymentOptionsOpenBankingFooter supplies the private logo row as footerContent and turns a click
 * into an event for its caller. A preview renders the footer inside JetBridgeTheme.
 */
package app.paymentoptions.footer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.checkout.events.PaymentOptionsEvent
import app.paymentoptions.resources.AdditionalProducts
import app.paymentoptions.resources.PaymentStrings
import app.shapes.logoShape
import app.theme.JetBridgeTheme
import app.theme3.ThemeValues

/**
 * The list order is the on-screen order, so index 2 is the Lloyds entry.
 */
@Composable
private fun OpenBankingFooterContent() {
    // Negative spacing lets the logos overlap each other.
    Row(
        horizontalArrangement = Arrangement.spacedBy(-ThemeValues.spacings.small),
        verticalAlignment = Alignment.Top,
    ) {
        // Each pair holds a drawable id and a string id. The string becomes the image's content
        // description for accessibility. forEachIndexed supplies the position that the index check
        // below relies on.
        listOf(
            AdditionalProducts.ic_bank_barclays_with_gray_bg to PaymentStrings.payment_options_barclays_description,
            AdditionalProducts.ic_bank_natwest_with_gray_bg to PaymentStrings.payment_options_natwest_description,
            AdditionalProducts.ic_lloyds_logo to PaymentStrings.payment_options_lloyds_description,
            AdditionalProducts.ic_plus_circle to PaymentStrings.payment_options_more_description,
        ).forEachIndexed { index, (icon, description) ->
            Image(
                painterResource(icon),
                stringResource(description),
                modifier = Modifier
                    .size(ThemeValues.spacings.extraLarge)
                    .clip(logoShape())
                    .let { base ->
                        // Only the third logo gets a background and an inner padding.
                        base.then(
                            if (index == 2) {
                                // Because background comes after clip, the colour fills only the
                                // logo shape. The 1dp padding after it insets the image, so a thin
                                // ring of background shows around it.
                                base.background(ThemeValues.colors.logoBackground).padding(1.dp)
                            } else {
                                // Every other logo keeps only the size and clip from base, with no
                                // background colour.
                                base
                            }
                        )
                    },
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * The preview passes true to JetBridgeTheme and keeps the default modifier and the no-op onEvent.
 */
@Preview
@Composable
fun PaymentOptionDisplayMoreFooterPreview() {
    JetBridgeTheme(true) { PaymentOptionsOpenBankingFooter() }
}

/**
 * onEvent only ever receives OpenBankingGarteRexClicked. The default handler drops it, so callers
 * may leave it out.
 */
@Composable
fun PaymentOptionsOpenBankingFooter(
    modifier: Modifier = Modifier,
    onEvent: (PaymentOptionsEvent) -> Unit = {},
) {
    // Any click from the footer link is reported as OpenBankingGarteRexClicked; the event
    // passed up by PaymentOptionsFooter is ignored.
    PaymentOptionsFooter(
        stringResId = PaymentStrings.payment_options_find_out_more,
        footerContent = { OpenBankingFooterContent() },
        modifier = modifier,
        onClick = { onEvent(PaymentOptionsEvent.OpenBankingGarteRexClicked) }
    )
}
