/*
 * Converts a short order notification into its complete form, copying every shared field and
 * adding three colors given as packed Long values.
 */
package app.order.model

import androidx.compose.ui.graphics.Color

/**
 * Each color argument is read as a 0xAARRGGBB value, so 0xFFFF0000 becomes opaque red.
 */
internal fun OrderStackedNotificationsUiModel.OrderNotification.ShortNotificationUiModel.toCompleteUiModel(
    backgroundColor: Long,
    iconTint: Long,
    contentColor: Long
) = with(this) {
    OrderStackedNotificationsUiModel.OrderNotification.CompleteNotificationUiModel(
        type = type,
        isVisible = isVisible,
        dismiss = dismiss,
        iconRes = iconRes,
        textRes = textRes,
        backgroundColor = Color(backgroundColor),
        iconTint = Color(iconTint),
        contentColor = Color(contentColor),
    )
}
