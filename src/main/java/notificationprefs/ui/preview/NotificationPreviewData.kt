package notificationprefs.ui.preview

import switches.ui.SwitchesResult
import switches.ui.SwitchesUiModel

/**
 * One preview case of the notification preferences screen: the load result and the switches.
 */
data class NotificationPreviewData(
    val state: SwitchesResult,
    val uiModel: SwitchesUiModel,
)
