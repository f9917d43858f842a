/*
 * Keeps one shared sample of a generic payments notification.
 */
package prinotia

import androidx.compose.runtime.Composable
import com.privomex.pie2.components.ButtonIcon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.StatusTone
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds

internal object PaymentsNotificationSingletons {
    /**
     * Passes literal text instead of a string resource, along with the info tone and the instant
     * bank icon.
     */
    val paymentsNotificationLambda: @Composable () -> Unit = {
        PaymentsNotification(
            text = "This is an informative notification",
            variant = StatusTone.Info,
            icon = ButtonIcon.Custom(IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_pay_instant_bank))),
        )
    }
}
