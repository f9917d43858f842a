/*
 * Shows an informational payments notification about open banking redirection. It delegates to
 * PaymentsNotification with a localized message, the Info tone and a custom decorative bank icon,
 * and a private preview renders it with empty padding.
 */
package prinotia

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonIcon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.IconDefaults
import com.privomex.pie2.components.StatusTone
import drawables.PieIconIds
import resources.PaymentStrings
import app.theme3.JetThemeValues

@Composable
fun OpenBankingRedirectionNotification(paddingValues: PaddingValues, modifier: Modifier = Modifier) {
    // The caller's padding is applied first and the theme's vertical spacing second, so the
    // spacing sits inside the caller's insets. The test tag lets UI tests find the notification.
    PaymentsNotification(
        stringResource(PaymentStrings.payment_options_open_banking_redirection_notification),
        StatusTone.Info,
        ButtonIcon.Custom(
            IconContent.DecorativeIcon(
                IconDefaults.painterRes(
                    PieIconIds.ic_pie_pay_instant_bank
                )
            )
        ),
        modifier = modifier
            .padding(paddingValues)
            .padding(vertical = JetThemeValues.spacings.verticalSpacing)
            .testTag("open_banking_redirection_notification_tag")
    )
}

@Composable
private fun OpenBankingRedirectionNotificationPreview() {
    // With empty PaddingValues, the only space around the notification in the preview is the
    // theme's vertical spacing.
    JetBridgeTheme(true) {
        OpenBankingRedirectionNotification(PaddingValues())
    }
}
