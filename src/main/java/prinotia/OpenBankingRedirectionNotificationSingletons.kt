/*
 * Keeps one reusable sample of the open banking redirection notification.
 */
package prinotia

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonIcon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.StatusTone
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds

internal object OpenBankingRedirectionNotificationSingletons {
    /**
     * Uses the info tone and a bank icon. The text comes from a resource that takes no format
     * arguments.
     */
    val openBankingRedirectionLambda: @Composable () -> Unit = {
        PaymentsNotification(
            text = stringResource(resources.PaymentStrings.payment_options_open_banking_redirection_notification),
            variant = StatusTone.Info,
            icon = ButtonIcon.Custom(IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_pay_instant_bank)))
        )
    }
}
