package notificationprefs.ui.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import preferences2.MarketingPreferencesSubscriptionStatus
import switches.ui.SwitchesResult
import switches.ui.SwitchesUiModel

/**
 * Every load result of the screen, with email subscribed and the switches enabled.
 */
class NotificationPreviewProvider : PreviewParameterProvider<NotificationPreviewData> {
    private val uiModel = SwitchesUiModel(
        subscriptionStatus = MarketingPreferencesSubscriptionStatus(emailSubscribed = true),
        disabled = false,
        error = false,
    )

    override val values: Sequence<NotificationPreviewData>
        get() = sequenceOf(
            SwitchesResult.Loading,
            SwitchesResult.GlobalSuccess,
            SwitchesResult.LegacyTakeawaySuccess,
            SwitchesResult.Error,
        ).map { NotificationPreviewData(it, uiModel) }
}
