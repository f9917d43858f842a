/*
 * Shows order notification banners stacked at the top of a box, with one slot for each
 * notification type. Each composition sorts the incoming notifications by type into five
 * remembered slots and gives each one theme colors. A slot is replaced only when the incoming item
 * is not similar to the one already stored. Nothing is drawn until a delay has passed for orders
 * that are not pay-on-delivery. After that, each banner animates in or out, and a shared running
 * offset places each visible banner 8dp below the one before it. The out-of-stock banner can be
 * dismissed, and once it is, later updates of that type are ignored.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import kotlinx.coroutines.delay
import androidx.compose.ui.graphics.toArgb
import app.order.model.OrderStackedNotificationsUiModel as OrderStackedNotificationsState
import app.order.model.OrderStackedNotificationsUiModel.NotificationPriority
import app.order.model.OrderStackedNotificationsUiModel.OrderNotification.CompleteNotificationUiModel
import app.order.model.toCompleteUiModel
import app.orders.preview.TrackingAlertPreviewProvider as OrderStackedNotificationsStateProvider
import app.resources.orders.OrdersStrings
import app.theme3.JetThemeValues as MiniBagTheme
import app.ui.surface
import pieicons.R as PieR

/**
 * Takes a state that may be null. A null state, or one with no notifications, leaves every slot as
 * it was.
 */
@Composable
internal fun OrderStackedNotificationsContent(
    orderStackedNotificationsState: OrderStackedNotificationsState?,
    isPayOnDelivery: Boolean,
    modifier: Modifier = Modifier
) {
    // These slots are remembered across recompositions, and nothing here sets them back to null.
    // Once a slot is filled, it keeps its last value even when later states leave that type out.
    var trackingNotification by remember { mutableStateOf<CompleteNotificationUiModel?>(null) }
    var connectionNotification by remember { mutableStateOf<CompleteNotificationUiModel?>(null) }
    var driverSignalNotification by remember { mutableStateOf<CompleteNotificationUiModel?>(null) }
    var outOfStockNotification by remember { mutableStateOf<CompleteNotificationUiModel?>(null) }
    var droneSafetyNotification by remember { mutableStateOf<CompleteNotificationUiModel?>(null) }
    // Starts false and is only set true by the effect below. When the order is pay-on-delivery, no
    // banner is ever drawn.
    var areNotificationsVisible by remember { mutableStateOf(false) }

    // Notifications are only shown after a short delay
    LaunchedEffect(isPayOnDelivery) {
        // The effect restarts whenever isPayOnDelivery changes. A switch to true before the delay
        // ends cancels the pending reveal. A switch after the reveal leaves the banners visible,
        // because the flag is never cleared.
        if (!isPayOnDelivery) {
            delay(1800L)
            areNotificationsVisible = true
        }
    }

    // This runs during composition on every recomposition. If the list holds two items of the same
    // type, they go through the same slot in list order, and the last one that is not similar to
    // the slot's current value wins.
    orderStackedNotificationsState
        ?.notifications
        ?.forEach { notification ->
            when (notification.type) {
                NotificationPriority.TRACKING_UNAVAILABLE -> {
                    if (!notification.isSimilarTo(trackingNotification)) {
                        // toArgb packs the theme Color into an ARGB Int, and toLong widens it to
                        // the Long the model's color fields take. The same conversion is used in
                        // every branch.
                        trackingNotification = notification.toCompleteUiModel(
                            backgroundColor = MiniBagTheme.colors.trackingUnavailableBackground.toArgb().toLong(),
                            iconTint = MiniBagTheme.colors.trackingUnavailableIcon.toArgb().toLong(),
                            contentColor = MiniBagTheme.colors.trackingUnavailableContent.toArgb().toLong(),
                        )
                    }
                }
                NotificationPriority.CONNECTION -> {
                    if (!notification.isSimilarTo(connectionNotification)) {
                        connectionNotification = notification.toCompleteUiModel(
                            backgroundColor = MiniBagTheme.colors.connectionBackground.toArgb().toLong(),
                            iconTint = MiniBagTheme.colors.defaultContent.toArgb().toLong(),
                            contentColor = MiniBagTheme.colors.connectionContent.toArgb().toLong(),
                        )
                    }
                }
                NotificationPriority.DRIVER_SIGNAL -> {
                    if (!notification.isSimilarTo(driverSignalNotification)) {
                        driverSignalNotification = notification.toCompleteUiModel(
                            backgroundColor = MiniBagTheme.colors.driverSignalBackground.toArgb().toLong(),
                            iconTint = MiniBagTheme.colors.defaultContent.toArgb().toLong(),
                            contentColor = MiniBagTheme.colors.driverSignalContent.toArgb().toLong(),
                        )
                    }
                }
                NotificationPriority.OUT_OF_STOCK -> {
                    // Once the user has dismissed this slot, further out-of-stock updates are
                    // skipped. This keeps a new state from bringing the dismissed banner back
                    // while the slot is remembered.
                    if (outOfStockNotification?.dismiss?.dismissed != true) {
                        if (!notification.isSimilarTo(outOfStockNotification)) {
                            outOfStockNotification = notification.toCompleteUiModel(
                                backgroundColor = MiniBagTheme.colors.outOfStockBackground.toArgb().toLong(),
                                iconTint = MiniBagTheme.colors.defaultContent.toArgb().toLong(),
                                contentColor = MiniBagTheme.colors.defaultContent.toArgb().toLong(),
                            )
                        }
                    }
                }
                NotificationPriority.DRONE_SAFETY -> {
                    if (!notification.isSimilarTo(droneSafetyNotification)) {
                        droneSafetyNotification = notification.toCompleteUiModel(
                            backgroundColor = MiniBagTheme.colors.droneSafetyBackground.toArgb().toLong(),
                            iconTint = MiniBagTheme.colors.droneSafetyContent.toArgb().toLong(),
                            contentColor = MiniBagTheme.colors.droneSafetyContent.toArgb().toLong(),
                        )
                    }
                }
            }
        }

    // Each visible notification is placed 8dp below the previous one
    var offset = 0.dp
    // The lambda reads the captured offset before incrementing it, so the order of calls sets the
    // stacking. The calls follow the block order below: tracking, connection, driver signal, out
    // of stock, drone safety. For example, if tracking is visible, connection is hidden and driver
    // signal is visible, the paddings are 0dp, 8dp (bottom-aligned) and 8dp. A hidden banner
    // neither advances the offset nor aligns to the top. Because offset is a local variable, it
    // starts again at 0dp on each composition.
    val stackedOffsetModifier = { boxScope: BoxScope, isVisible: Boolean ->
        val currentOffset = offset
        if (isVisible) {
            offset += 8.dp
        }
        with(boxScope) {
            Modifier
                .padding(top = currentOffset)
                .align(if (isVisible) Alignment.TopCenter else Alignment.BottomCenter)
        }
    }
    // animateContentSize animates the box's height as banners enter and leave. Children of a Box
    // overlap, so each later banner is drawn over the earlier ones, shifted down by its offset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Until the delay has elapsed, no slot is composed, even when it already holds a
        // notification.
        if (areNotificationsVisible) {
            trackingNotification?.let { trackingNotification ->
                OrderNotification(
                    notification = trackingNotification,
                    modifier = stackedOffsetModifier(this@Box, trackingNotification.isVisible)
                )
            }

            connectionNotification?.let { connectionNotification ->
                OrderNotification(
                    notification = connectionNotification,
                    modifier = stackedOffsetModifier(this@Box, connectionNotification.isVisible)
                )
            }

            driverSignalNotification?.let { driverSignalNotification ->
                OrderNotification(
                    notification = driverSignalNotification,
                    modifier = stackedOffsetModifier(this@Box, driverSignalNotification.isVisible)
                )
            }

            // Only this banner receives an onClick. The dismiss action runs first. The slot is
            // then replaced by a hidden copy marked dismissed, which starts the exit animation and
            // makes the check above block this type from then on.
            outOfStockNotification?.let { notification ->
                OrderNotification(
                    notification = notification,
                    modifier = stackedOffsetModifier(this@Box, notification.isVisible),
                    onClick = {
                        notification.dismiss.action.invoke()
                        outOfStockNotification = notification.copy(
                            isVisible = false,
                            dismiss = notification.dismiss.copy(dismissed = true)
                        )
                    }
                )
            }

            droneSafetyNotification?.let { droneSafetyNotification ->
                OrderNotification(
                    notification = droneSafetyNotification,
                    modifier = stackedOffsetModifier(this@Box, droneSafetyNotification.isVisible)
                )
            }
        }
    }
}

/**
 * Draws a single banner. It stays in composition while hidden, so AnimatedVisibility can fade and
 * shrink it out when isVisible turns false, and fade and expand it back in.
 */
@Composable
private fun OrderNotification(
    notification: CompleteNotificationUiModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    val shape = MiniBagTheme.shapes.container
    AnimatedVisibility(
        visible = notification.isVisible,
        modifier = modifier,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        // The surface call draws the background color, elevation and container shape before the
        // padding. This keeps the inner spacing inside the colored area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .surface(
                    MiniBagTheme.elevations.notification,
                    notification.backgroundColor,
                    shape
                )
                .padding(
                    start = MiniBagTheme.spacings.notificationHorizontal,
                    top = MiniBagTheme.spacings.notificationTop,
                    end = MiniBagTheme.spacings.notificationHorizontal,
                    bottom = MiniBagTheme.spacings.notificationBottom
                ),
            verticalAlignment = Alignment.Top
        ) {
            // The leading icon is decorative, with no content description, and gets a fixed 20dp
            // size and an 8dp gap before the text.
            Icon(
                painter = painterResource(notification.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(20.dp),
                tint = notification.iconTint
            )
            // A weight of 1f lets the text take the remaining width, which keeps the close icon at
            // the end of the row.
            Text(
                text = stringResource(notification.textRes),
                modifier = Modifier.weight(1f),
                style = MiniBagTheme.typography.notificationText.copy(color = notification.contentColor)
            )
            // The close icon shows whenever dismiss is enabled. For every type except
            // out-of-stock, onClick is the default empty lambda, so tapping it does nothing here.
            if (notification.dismiss.enabled) {
                Icon(
                    painter = painterResource(PieR.drawable.ic_pie_functionality_close),
                    contentDescription = stringResource(OrdersStrings.orders_dialog_close_button),
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(20.dp)
                        .clickable { onClick() },
                    tint = notification.contentColor
                )
            }
        }
    }
}

/**
 * Renders the component once for each state from the provider. isPayOnDelivery is false, so the
 * banners appear only after the 1800 ms delay.
 */
@Composable
private fun OrderStackedNotificationsContentPreview(
    @PreviewParameter(OrderStackedNotificationsStateProvider::class) orderStackedNotificationsState: OrderStackedNotificationsState?
) {
    JetBridgeTheme(true) {
        OrderStackedNotificationsContent(
            orderStackedNotificationsState = orderStackedNotificationsState,
            isPayOnDelivery = false
        )
    }
}
