/*
 * Renders a full-width error view with a generic error message, a large illustration and an
 * outlined button whose click calls onRetry. The retryable flag picks the layout. When it is true,
 * the image and button sit in a row. When it is false, they are stacked, with the image
 * left-aligned and the button labelled by a different string. Both previews wrap the screen in
 * JetBridgeTheme: one uses the defaults, and the other sets retryable on an automotive landscape
 * size.
 */
package payments.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieButton
import app.resources5.PieImageIds
import strings.PaymentStrings
import app.theme3.JetThemeValues

/**
 * Callers that pass nothing get the stacked, non-retryable layout and a click handler that does
 * nothing, since retryable defaults to false and onRetry to an empty lambda.
 */
@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    retryable: Boolean = false,
    onRetry: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 32.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The message is shown in both layouts, and its test tag lets UI tests find it.
        Text(
            text = stringResource(PaymentStrings.customer_details_generic_error),
            modifier = Modifier.testTag("error_retry_text_tag"),
            style = JetThemeValues.typography.bodyLarge
        )

        if (retryable) {
            // Image and retry button side by side, each taking half of the row
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ImagePayments(
                        PieImageIds.img_pie_app_down_1_large,
                        modifier = Modifier.size(248.dp),
                        scale = ContentScale.Inside
                    )
                }
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    PieButton(
                        label = stringResource(PaymentStrings.retry),
                        onClick = onRetry,
                        variant = ButtonVariant2.Outline,
                        modifier = Modifier.testTag("error_retry_button_tag")
                    )
                }
            }
        } else {
            // The weight lets this column take the height left in the parent Column after the text
            // and button, and the image is centered vertically within that space.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                ImagePayments(
                    PieImageIds.img_pie_app_down_1_large,
                    modifier = Modifier.size(248.dp),
                    scale = ContentScale.Inside
                )
            }

            // This button shares the retry test tag and the onRetry handler with the row layout,
            // but its label comes from a different string resource.
            PieButton(
                label = stringResource(PaymentStrings.checkout_details_content_description_back_icon),
                onClick = onRetry,
                variant = ButtonVariant2.Outline,
                modifier = Modifier.testTag("error_retry_button_tag")
            )
        }
    }
}

@Composable
@Preview(showBackground = true, name = "Error screen")
private fun ErrorScreenPreview() {
    JetBridgeTheme(true) {
        ErrorScreen()
    }
}

/**
 * This preview is sized to a 1024 by 720 automotive landscape display to show the side-by-side
 * retryable layout.
 */
@Composable
@Preview(
    device = "id:automotive_1024p_landscape",
    heightDp = 720,
    widthDp = 1024,
    showBackground = true,
    name = "Error screen landscape"
)
private fun ErrorScreenLandscapePreview() {
    JetBridgeTheme(true) {
        ErrorScreen(retryable = true)
    }
}
