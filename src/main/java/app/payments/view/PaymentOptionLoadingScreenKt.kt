/*
 * Shows a fixed skeleton of placeholder rows in a rounded, padded column, plus a design preview
 * that wraps it in the app theme. Each row is a Text whose content is hidden under an
 * always-visible placeholder, so only the row's size matters.
 */
package app.payments.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import shapes.AppShapes
import strings.PaymentStrings

// Three shimmering placeholder rows shown while the payment options load.
@Composable
fun PaymentOptionLoadingScreen(modifier: Modifier = Modifier) {
    // Clip comes before padding, so the rounded corners apply to the outer bounds and the padding
    // sits inside them.
    Column(
        modifier = modifier
            .clip(AppShapes.roundedCorners(all = JetThemeValues.spacings.cornerRadius))
            .padding(JetThemeValues.spacings.contentPadding)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row count is fixed at three and does not depend on any data.
        repeat(3) {
            // The real title string is used but never seen: the placeholder is always visible and
            // the height is pinned to lineHeight, so each row keeps one line's height.
            Text(
                text = stringResource(PaymentStrings.checkout_details_payment_screen_payments_title),
                modifier = Modifier
                    .padding(JetThemeValues.spacings.contentPadding)
                    .fillMaxWidth()
                    .height(JetThemeValues.spacings.lineHeight)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
                style = JetThemeValues.typography.body,
            )
        }
    }
}

@Preview(name = "Payment Option Loading Screen", showBackground = true)
@Composable
private fun PreviewPaymentOptionLoadingScreen() {
    // Renders the skeleton inside JetBridgeTheme with systemInDarkTheme set to true, so the
    // preview shows its dark appearance.
    JetBridgeTheme(userInfo = true, systemInDarkTheme = true) {
        PaymentOptionLoadingScreen()
    }
}
