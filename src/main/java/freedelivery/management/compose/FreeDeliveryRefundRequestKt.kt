/*
 * Shows a success-toned notification confirming a cancellation request. The localized title and
 * body come from string resources, and the body passes through toStyledString before display. The
 * preview wraps the shared fixed content from RefundRequestSingletons in JetBridgeTheme.
 */
package freedelivery.management.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.renvalio.app.R as UnlimitedDeliveryResources
import app.theme.JetBridgeTheme
import app.ui.toStyledString
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone

@Composable
fun FreeDeliveryRefundRequest(
    cancellationRequestDate: String,
    modifier: Modifier = Modifier,
) {
    val title = stringResource(id = UnlimitedDeliveryResources.string.unlimited_free_delivery_cancellation_title)
    // Only this body text is styled; the title below stays a plain string.
    val text = stringResource(id = UnlimitedDeliveryResources.string.unlimited_free_delivery_cancellation_text)
    // The notification title carries the request date after the localized title.
    val combinedText = "$title $cancellationRequestDate"
    // The caller's modifier goes straight to the notification, so layout is controlled from
    // outside.
    PieNotification(
        text = text.toStyledString(),
        variant = StatusTone.Success,
        modifier = modifier,
        title = combinedText,
    )
}

@Preview
@Composable
private fun FreeDeliveryRefundRequestPreview() {
    JetBridgeTheme(true) {
        RefundRequestSingletons.refundRequestLambda()
    }
}
