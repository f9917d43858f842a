/*
 * Builds the AfterPay footer from the shared PaymentOptionsFooter, with the instructions toggle
 * text and a tinted info icon. A tap sends AfterPayGarteRexClicked through onEvent.
 * AfterPayFooterContent draws only the icon, and PaymentOptionsAfterPayFooter adds the text and
 * the click handling.
 */
package app.paymentoptions.footer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import drawables.PieIconIds
import app.checkout.events.PaymentOptionsEvent
import resources.PaymentStrings

@Composable
internal fun AfterPayFooterContent() {
    Image(
        painter = painterResource(id = PieIconIds.ic_pie_alert_info_info_circle_large),
        contentDescription = stringResource(
            id = PaymentStrings.payment_options_afterpay_instructions_bottom_sheet_toggle
        ),
        modifier = Modifier
            .size(JetThemeValues.spacings.large)
            .offset(x = -JetThemeValues.spacings.xSmall),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(JetThemeValues.colors.link)
    )
}

@Composable
fun PaymentOptionsAfterPayFooter(
    modifier: Modifier = Modifier,
    onEvent: (PaymentOptionsEvent) -> Unit = { _ -> }
) {
    // Taps are handled only through the footer action, which sends AfterPayGarteRexClicked. The
    // icon has no click handler of its own.
    PaymentOptionsFooter(
        stringResId = PaymentStrings.payment_options_afterpay_instructions_bottom_sheet_toggle,
        modifier = modifier,
        onClick = {
            onEvent(PaymentOptionsEvent.AfterPayGarteRexClicked)
        },
        footerContent = { AfterPayFooterContent() }
    )
}

@Composable
@Preview
private fun PaymentOptionsAfterPayFooterPreview() {
    JetBridgeTheme(true) {
        // Uses the default no-op onEvent, so a tap in the preview sends nothing.
        PaymentOptionsAfterPayFooter()
    }
}
