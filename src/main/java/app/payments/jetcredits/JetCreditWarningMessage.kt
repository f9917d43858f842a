/*
 * Renders a credit warning banner from a payment method message, and draws nothing when the
 * message or its text is missing or blank; the preview wraps the shared lambda in the app theme.
 */
package app.payments.jetcredits

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.payment3.PaymentMethodItem
import app.theme.JetBridgeTheme
import com.renvalio.widgets.composable.Pie2WarningMessage
import drawables.PieIconIds
import app.theme3.JetThemeValues

@Composable
fun JetCreditWarningMessage(
    warning: PaymentMethodItem.Message?,
    modifier: Modifier = Modifier
) {
    // Returns early for a null message, null text or whitespace-only text such as " ", so no empty
    // banner is emitted.
    val warningText = warning?.displayText?.takeIf { it.isNotBlank() } ?: return
    Pie2WarningMessage(
        warningMessage = warningText,
        modifier = modifier,
        true,
        icon = PieIconIds.ic_pie_alert_info_alert_triangle_large,
        backgroundColor = JetThemeValues.colors.messageBackgroundColor(),
        iconTint = JetThemeValues.colors.messageIconColor()
    )
}

@Preview
@Composable
private fun JetCreditWarningMessagePreview() {
    JetBridgeTheme(userInfo = true, content = JetCreditWarningComposables.warningMessageLambda)
}
