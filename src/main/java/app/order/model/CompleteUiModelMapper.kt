package app.order.model

internal fun OrderStackedNotificationsUiModel.OrderNotification.ShortNotificationUiModel.toCompleteUiModel(
    backgroundColor: Long,
    iconTint: Long,
    contentColor: Long
) = with(this) {
    // Every field of the short notification is carried over unchanged. Only the three colours come
    // from the caller.
    OrderStackedNotificationsUiModel.OrderNotification.CompleteNotificationUiModel(
        model = model,
        index = index,
        visible = visible,
        onDismiss = onDismiss,
        iconId = iconId,
        backgroundColor = backgroundColor,
        iconTint = iconTint,
        contentColor = contentColor,
    )
}
