/*
 * Renders an order's status block in Jetpack Compose. OrderStatusContent picks one of three bodies
 * from the StatusUiModel: a loading component, a cancellation message, or the in-progress view.
 * The in-progress path shows an estimated due time, then a stepper that a chevron button switches
 * between the current step alone and every step, then optional delivery-code, QR-code and
 * robot-unlock rows read from the same model. The toggle flag and the chevron angle live in
 * remember inside OrderStatusProgressStatuses, so they reset if that composable leaves the
 * composition. Each block carries a test tag for UI tests.
 */
package com.renvalio.orders.ui.orderdetails.composable.status

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import html.HtmlText
import app.linkify.asString
import app.order.model.DeliveryCodeTagUiModel
import app.order.model.QrCodeUiModel
import app.order.model.StatusUiModel
import app.order.model.UnlockButtonState
import app.orders.preview.DeliveryStatePreviewProvider
import app.orders.resources.OrdersStringResourceIds
import app.resources.orders.OrdersStrings
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.intPxToDp
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds

/**
 * Lays out a delivery-code tag as a full-width row below the stepper. Its start inset is the sum
 * of the default and large spacings, and its top inset is zero, so it sits right under the row
 * above it.
 */
@Composable
fun DeliveryCodeRow(
    deliveryCodeTagUiModel: DeliveryCodeTagUiModel,
    modifier: Modifier = Modifier,
) {
    val spacings = JetThemeValues.spacings
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = spacings.default + spacings.large,
                top = 0.dp,
                end = spacings.medium,
                bottom = spacings.small,
            )
            .testTag("order_status_delivery_code_tag"),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(spacings.medium, Alignment.Start),
    ) {
        DeliveryCodeTag(uiModel = deliveryCodeTagUiModel)
    }
}

@Composable
private fun OrderStatusCancelled(
    uiModel: StatusUiModel.StatusCancelledUiModel,
) {
    // When the model carries a subtitle parameter, the parameter fills the format arguments of the
    // subtitle string. When it is null, the same string resource is loaded with no arguments.
    val message = uiModel.cancelledReasonSubtitleParam?.let {
        stringResource(
            uiModel.cancelledReasonSubtitle,
            it,
        )
    } ?: stringResource(id = uiModel.cancelledReasonSubtitle)
    val spacings = JetThemeValues.spacings
    val colors = JetThemeValues.colors
    val typography = JetThemeValues.typography
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = spacings.medium, top = spacings.small, end = spacings.medium),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The red close icon appears only while the new progress stepper flag is off. With the
        // flag on, the title and reason column starts at the row's edge.
        if (!uiModel.isNewProgressStepperEnabled) {
            Image(
                modifier = Modifier.size(24.dp),
                painter = painterResource(id = PieIconIds.ic_pie_functionality_close_circle_filled),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    color = colors.error,
                ),
            )
        }
        Column(
            modifier = Modifier.padding(bottom = spacings.small),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                modifier = Modifier.testTag("order_status_cancelled_order_title_tag"),
                text = stringResource(id = OrdersStringResourceIds.orders_delivery_status_cancelled_title),
                color = colors.primary,
                style = typography.title,
            )
            Text(
                modifier = Modifier.testTag("order_status_cancelled_order_reason_tag"),
                text = message,
                color = colors.primary,
                style = typography.body,
            )
        }
    }
}

/**
 * Public entry point for the status block. The bottom padding and the surface background wrap
 * whichever body is chosen. animateContentSize lets the height change smoothly when the stepper
 * grows or shrinks.
 */
@Composable
@Suppress("LongMethod")
fun OrderStatusContent(
    uiModel: StatusUiModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    pieToastHostState: PieToastHostState? = null,
) {
    val spacings = JetThemeValues.spacings
    val colors = JetThemeValues.colors
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.surface)
            .padding(0.dp, 0.dp, 0.dp, spacings.small)
            .animateContentSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        when (uiModel) {
            is StatusUiModel.StatusInProgressUiModel -> {
                // onClick is not the robot unlock action. Further down it becomes RobotUnlockRow's
                // toRobotSafety callback, and the unlock itself comes from the model's
                // robotUnlockAction.
                OrderStatusInProgress(uiModel = uiModel, onClick = onClick, pieToastHostState = pieToastHostState)
            }
            is StatusUiModel.StatusCancelledUiModel -> {
                OrderStatusCancelled(
                    uiModel = uiModel,
                )
            }
            // Loading is matched by equality rather than with is, so it is a single object, not a
            // class with data.
            StatusUiModel.Loading -> OrderStatusLoadingComponent()
        }
    }
}

/**
 * Renders OrderStatusContent once for each StatusUiModel that DeliveryStatePreviewProvider
 * supplies.
 */
@Composable
private fun OrderStatusContentPreview(
    @PreviewParameter(DeliveryStatePreviewProvider::class) uiModel: StatusUiModel,
) {
    JetBridgeTheme(userInfo = true) {
        OrderStatusContent(uiModel = uiModel)
    }
}

@Preview(name = "Landscape", widthDp = 600)
@Composable
private fun OrderStatusContentLandscapePreview() {
    JetBridgeTheme(userInfo = true) {
        // Takes only the provider's first value, so the provider must yield at least one model or
        // first() throws.
        OrderStatusContent(uiModel = DeliveryStatePreviewProvider().values.first())
    }
}

@Composable
private fun OrderStatusEstimatedDueTime(uiModel: StatusUiModel.StatusInProgressUiModel.EstimatedDueTimeStatus) {
    val spacings = JetThemeValues.spacings
    val colors = JetThemeValues.colors
    val typography = JetThemeValues.typography
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(spacings.default),
    ) {
        // The label goes through HtmlText, so markup inside the resolved string is rendered rather
        // than shown as text. The due-time line below it is left out entirely when
        // estimatedDueTimeText is null.
        HtmlText(
            modifier = Modifier.testTag("order_status_estimated_due_time_label_tag"),
            text = uiModel.estimatedDueTimeLabel.asString(),
            color = colors.primary,
            style = typography.caption,
        )
        uiModel.estimatedDueTimeText?.let {
            Text(
                modifier = Modifier.testTag("order_status_estimated_due_time_tag"),
                text = it.asString(),
                color = colors.primary,
                style = typography.subtitle,
            )
        }
    }
}

/**
 * Stacks the estimated due time over the progress stepper. The completion flag is passed on as its
 * own argument, taken from the same model.
 */
@Composable
private fun OrderStatusInProgress(
    uiModel: StatusUiModel.StatusInProgressUiModel,
    onClick: () -> Unit,
    pieToastHostState: PieToastHostState?,
) {
    val spacings = JetThemeValues.spacings
    val spaceBetweenStepper = spacings.extraSmall
    val density = LocalDensity.current
    var minWidthDp by remember { mutableStateOf(200.dp) }
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        // The box's measured height is turned into dp and stored in minWidthDp on every layout
        // pass. Each new value is a state write.
        Box(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    // Measured height in dp, less the stepper spacing
                    minWidthDp = coordinates.size.height.intPxToDp(density) - spaceBetweenStepper
                }
                .fillMaxWidth()
                .padding(start = spacings.medium, end = spacings.medium, bottom = spacings.small),
            contentAlignment = Alignment.TopStart,
        ) {
            OrderStatusEstimatedDueTime(uiModel.estimatedDueTimeStatus)
        }
        OrderStatusProgressStatuses(uiModel, uiModel.isOrderCompleted, onClick, pieToastHostState)
    }
}

@Composable
private fun OrderStatusProgressStatuses(
    uiModel: StatusUiModel.StatusInProgressUiModel,
    orderCompleted: Boolean,
    onClick: () -> Unit,
    pieToastHostState: PieToastHostState?,
) {
    val progressStatuses = uiModel.progressStatuses

    // The row marked current decides what the compact view shows. If no status is marked, index 0
    // stands in. The list must hold at least one entry, because the compact branch reads element
    // currentStatusIndex directly.
    val index = progressStatuses.indexOfFirst { it.isCurrentStatus }
    val currentStatusIndex = if (index == -1) 0 else index
    // isExpanded starts true, and true means only the current step shows. The flag flips on each
    // chevron click.
    var isExpanded by remember { mutableStateOf(true) }
    var rotationState by remember { mutableFloatStateOf(0f) }

    val rotate = rotationState

    // rotate always equals rotationState, so the test reads rotationState > 360 - rotationState,
    // which holds only above 180. The click handler sets only 0 or 180, so with 180 the test is
    // 180 > 180, false, and finalRotation keeps the stored angle.
    val finalRotation = if (rotate > 360f - rotationState) {
        -(360f - rotationState)
    } else {
        rotationState
    }

    // Animates the chevron to finalRotation over a 150 ms linear tween. The button reads
    // angle.value every frame, so a click turns it smoothly between 0 and 180 degrees.
    val angle: State<Float> = animateFloatAsState(
        targetValue = finalRotation,
        animationSpec = tween(durationMillis = 150, easing = LinearEasing),
        label = "expand_button_label",
    )
    // While only the current step shows (isExpanded true), the label announces that the list can
    // be expanded. Otherwise it announces that the list can be collapsed.
    val contentDescription = if (isExpanded) {
        stringResource(OrdersStrings.orders_details_expand_statuses_content_description)
    } else {
        stringResource(OrdersStrings.orders_details_collapse_statuses_content_description)
    }

    val spacings = JetThemeValues.spacings
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = spacings.small, end = spacings.medium),
        horizontalArrangement = Arrangement.spacedBy(spacings.medium, Alignment.End),
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .testTag("order_status_progress_statuses_list_tag"),
            horizontalAlignment = Alignment.Start,
        ) {
            if (isExpanded) {
                // Compact view: one row for the current status. Its index equals
                // currentStatusIndex, and it is flagged collapsed so the row can draw itself as a
                // lone step.
                OrderProgressStatusRow(
                    progressStatus = progressStatuses[currentStatusIndex],
                    currentStatusIndex = currentStatusIndex,
                    index = currentStatusIndex,
                    maxStatuses = progressStatuses.size,
                    isCollapsed = true,
                    isOrderCompleted = orderCompleted,
                )
            } else {
                // Full view: one row per status. Each row gets its own position and the shared
                // current index, so it can place itself before, at or after the current step.
                // isCollapsed is passed the flag's value in this branch, which is false.
                progressStatuses.forEachIndexed { stepperInfoIndex, progressStatusUiModel ->
                    OrderProgressStatusRow(
                        progressStatus = progressStatusUiModel,
                        currentStatusIndex = currentStatusIndex,
                        index = stepperInfoIndex,
                        maxStatuses = progressStatuses.size,
                        isCollapsed = isExpanded,
                        isOrderCompleted = orderCompleted,
                    )
                }
            }
        }
        // A list with a single status has nothing to expand, so the chevron appears only when
        // there are two or more statuses.
        if (progressStatuses.size > 1) {
            PieIconButton(
                modifier = Modifier
                    .rotate(angle.value)
                    .testTag("order_status_expand_button_tag"),
                icon = IconContent.AccessibleIcon(
                    painter = painterRes(PieIconIds.ic_pie_chevron_chevron_down),
                    contentDescription = contentDescription,
                ),
                size = IconButtonSize.ExtraSmall,
                variant = ButtonKind.Secondary,
                onClick = {
                    if (isExpanded) {
                        // Going from the single row to the full list turns the chevron to 180
                        // degrees and reports the expand action. The reverse returns it to 0 and
                        // reports collapse. Then isExpanded flips, which recomposes the opposite
                        // branch above.
                        rotationState = 180f
                        uiModel.statusListButton.clickExpandAction()
                    } else {
                        rotationState = 0f
                        uiModel.statusListButton.clickCollapseAction()
                    }
                    isExpanded = !isExpanded
                },
            )
        }
    }

    // Each of these optional rows appears only when its model is present. They follow the stepper
    // in a fixed order: delivery code, QR code, robot unlock.
    uiModel.deliveryCodeTagUiModel?.let {
        DeliveryCodeRow(deliveryCodeTagUiModel = it)
    }

    uiModel.qrCodeUiModel?.let { qrCodeUiModel ->
        QrCodeRow(
            qrCodeUiModel = qrCodeUiModel,
        )
    }

    // The robot row appears only when showUnlockComponent is true. The delivery model itself is
    // passed as the button's state, and the toast host is forwarded so the unlock component can
    // show messages.
    uiModel.autonomousDeliveryUiModel.takeIf { it.showUnlockComponent }
        ?.let { unlockButtonState ->
            RobotUnlockRow(
                status = unlockButtonState,
                onClick = uiModel.robotUnlockAction,
                toRobotSafety = onClick,
                pieToastHostState = pieToastHostState,
            )
        }
}

/**
 * Wraps QrCodeComponent in a padded full-width row, with the same medium side and small vertical
 * spacing used elsewhere in the block.
 */
@Composable
fun QrCodeRow(qrCodeUiModel: QrCodeUiModel, modifier: Modifier = Modifier) {
    val spacings = JetThemeValues.spacings
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = spacings.medium,
                top = spacings.small,
                end = spacings.medium,
                bottom = spacings.small,
            )
            .testTag(
                "order_status_qr_code_tag",
            ),
        verticalAlignment = Alignment.Top,
    ) {
        QrCodeComponent(
            uiModel = qrCodeUiModel,
        )
    }
}

/**
 * Wraps RobotUnlockComponent in a row with medium padding on all sides. Both callbacks and the
 * optional toast host are passed through unchanged.
 */
@Composable
fun RobotUnlockRow(
    status: UnlockButtonState,
    onClick: () -> Unit,
    toRobotSafety: () -> Unit,
    pieToastHostState: PieToastHostState?,
    modifier: Modifier = Modifier,
) {
    val spacings = JetThemeValues.spacings
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(spacings.medium)
            .testTag("order_status_robot_unlock_tag"),
        verticalAlignment = Alignment.Top,
    ) {
        RobotUnlockComponent(
            status = status,
            onClick = onClick,
            toRobotSafety = toRobotSafety,
            hostState = pieToastHostState,
        )
    }
}
