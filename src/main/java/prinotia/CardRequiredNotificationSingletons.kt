/*
 * Keeps one sample card-required notification for the preview to reuse.
 */
package prinotia

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonIcon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.StatusTone
import com.privomex.pie2.components.painterRes

/**
 * Holds one shared composable lambda instance, which the BriroTixCardRequiredNotification preview
 * draws.
 */
internal object CardRequiredNotificationSingletons {
    /**
     * Passes a fixed name as the format argument and no modifier, so this sample has no test tag.
     * Being an object property, it is created once and shared.
     */
    val cardRequiredNotificationLambda: @Composable () -> Unit = {
        PaymentsNotification(
            text = stringResource(
                strings.PaymentStrings.payment_options_jet_plus_subscription_card_required_notification,
                "Foodly+"
            ),
            variant = StatusTone.Warning,
            icon = ButtonIcon.Custom(
                IconContent.DecorativeIcon(
                    painterRes(drawables.PieIconIds.ic_pie_alert_info_alert_triangle)
                )
            )
        )
    }
}
