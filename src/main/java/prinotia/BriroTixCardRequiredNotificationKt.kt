/*
 * Shows a warning-tone payments notification that says a card is required. The caller's string is
 * inserted into the text resource as its format argument. A test tag is added to the caller's
 * modifier so UI tests can find the notification.
 */
package prinotia

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonIcon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.StatusTone
import com.privomex.pie2.components.painterRes

@Composable
fun BriroTixCardRequiredNotification(
    formatter: String,
    modifier: Modifier = Modifier,
) {
    // The formatter value fills the placeholder in the string resource. Any modifier passed in
    // keeps its own settings and gains the test tag.
    PaymentsNotification(
        text = stringResource(
            strings.PaymentStrings.payment_options_jet_plus_subscription_card_required_notification,
            formatter,
        ),
        variant = StatusTone.Warning,
        icon = ButtonIcon.Custom(
            IconContent.DecorativeIcon(
                painterRes(drawables.PieIconIds.ic_pie_alert_info_alert_triangle)
            )
        ),
        modifier = modifier.testTag("jet_plus_card_required_notification_tag")
    )
}

@Composable
private fun BriroTixCardRequiredNotificationPreview() {
    // Draws the shared sample lambda inside the app theme.
    JetBridgeTheme(true) {
        CardRequiredNotificationSingletons.cardRequiredNotificationLambda()
    }
}
