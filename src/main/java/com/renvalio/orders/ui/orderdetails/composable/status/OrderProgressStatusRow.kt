/*
 * Draws one row of a vertical order-progress timeline with a Compose ConstraintLayout. On the left
 * is an indicator icon or animation with connector lines above and below it; on the right is a
 * title with an optional subtitle and a clickable action. OrderProgressStatusRow creates every
 * layout reference and hands each one to a private ConstraintLayoutScope helper, which constrains
 * its own element against the others, with the title as the anchor for the rest. The row keeps no
 * state of its own: comparing index with currentStatusIndex, together with isCollapsed and
 * isOrderCompleted, picks the icons, colours, gradients, margins and text styles. Stacking rows,
 * as the list preview does, joins one row's bottom line to the next row's top line, because each
 * line runs to its row's parent edge.
 */
package com.renvalio.orders.ui.orderdetails.composable.status

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import app.order.model.StatusUiModel
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import app.resources.orders.ImageResources
import app.orders.preview.DeliveryStatusStepsPreviewProvider
import app.theme3.JetThemeValues

/**
 * Renders the row at position index of maxStatuses rows. Row 0 gets no top line and row
 * maxStatuses - 1 gets no bottom line, so the caller must pass a consistent index and count.
 */
@Composable
fun OrderProgressStatusRow(
    progressStatus: StatusUiModel.StatusInProgressUiModel.ProgressStatus,
    currentStatusIndex: Int,
    index: Int,
    maxStatuses: Int,
    isCollapsed: Boolean,
    isOrderCompleted: Boolean,
    modifier: Modifier = Modifier,
) {
    // Read once here so the indicator's vertical offset can scale with the same user font setting
    // that enlarges the title text it is aligned to.
    val fontScale = LocalConfiguration.current.fontScale

    ConstraintLayout(
        modifier
            .background(
                color = JetThemeValues.colors.background,
            )
            .fillMaxWidth(),
    ) {
        // All seven references are created on every call, even when no subtitle, action or line is
        // drawn, because the barrier and the action anchor below name them directly.
        val (
            currentStatus,
            previousStatus,
            nextStatus,
            currentStatusTitle,
            currentStatusSubTitle,
            currentStatusAction,
            spacer,
        ) = createRefs()

        // The cases are tried in order. The current row of an unfinished order gets -1.5. The
        // current row of a completed, collapsed order gets 0. Every other row gets 4. For example,
        // with index 2, currentStatusIndex 2, isOrderCompleted true and isCollapsed false, neither
        // early case matches, so the offset is 4.
        val itemIndicatorTopOffset = when {
            index == currentStatusIndex && !isOrderCompleted -> -1.5f
            index == currentStatusIndex && isCollapsed -> 0f
            else -> 4f
        }
        // The offset is multiplied by fontScale once, so it grows in step with the text.
        // For example, 4f at fontScale 1.3 gives 4 × 1.3 = 5.2dp, and -1.5f at 1.3 gives about
        // -1.95dp.
        val itemIndicatorTopOffsetDp = itemIndicatorTopOffset * fontScale

        // The indicator is placed between the title's top and bottom with bias 0, so it sits at
        // the title's top plus the scaled offset instead of being centred. zIndex 1 draws it over
        // the connector lines, whose negative margins push them underneath it.
        OrderStatusItemIndicator(
            isOrderCompleted,
            index,
            currentStatusIndex,
            isCollapsed,
            progressStatus,
            Modifier
                .constrainAs(currentStatus) {
                    start.linkTo(parent.start)
                    end.linkTo(currentStatusTitle.start)
                    linkTo(
                        top = currentStatusTitle.top,
                        bottom = currentStatusTitle.bottom,
                        topMargin = itemIndicatorTopOffsetDp.dp,
                        bias = 0f,
                    )
                    width = Dimension.wrapContent
                }
                .zIndex(1f),
        )

        // The first row has no earlier step to connect to, so no top line is drawn.
        if (index > 0) {
            StatusIndicatorTopLine(
                lineRef = previousStatus,
                currentStatusRef = currentStatus,
                isOrderCompleted = isOrderCompleted,
                isCollapsed = isCollapsed,
                index = index,
                currentStatusIndex = currentStatusIndex,
            )
        }

        // The last row has no later step. With maxStatuses 5, index 4 fails 4 < 4 and skips the
        // bottom line.
        if (index < maxStatuses - 1) {
            StatusIndicatorBottomLine(
                lineRef = nextStatus,
                currentStatusRef = currentStatus,
                isOrderCompleted = isOrderCompleted,
                isCollapsed = isCollapsed,
                index = index,
                currentStatusIndex = currentStatusIndex,
            )
        }

        // The title is the only element tied to the parent's top, so its top margin sets where the
        // row's content starts.
        CoreStatus(
            index = index,
            currentStatusIndex = currentStatusIndex,
            progressStatus = progressStatus,
            currentStatusTitle = currentStatusTitle,
            currentStatus = currentStatus,
            isCollapsed = isCollapsed,
        )

        // Display the sub-status (if available)
        progressStatus.subtitle?.let {
            SubStatus(
                progressStatus = progressStatus,
                subtitle = it,
                currentStatusSubTitle = currentStatusSubTitle,
                currentStatusTitle = currentStatusTitle,
            )
        }

        // Next, display the sub-status action (if available)

        val actionConstraintRef =
            if (progressStatus.subtitle == null) currentStatusTitle else currentStatusSubTitle

        // The action is placed under the subtitle when there is one and under the title otherwise,
        // as chosen just above.
        progressStatus.action?.let {
            SubStatusAction(
                currentStatusAction = currentStatusAction,
                actionConstraintRef = actionConstraintRef,
                action = it,
            )
        }

        // The barrier follows whichever of title, subtitle and action ends lowest, so the spacer
        // below, and with it the row height, grows with the text block.
        val barrier = createBottomBarrier(currentStatusTitle, currentStatusSubTitle, currentStatusAction)

        // Rows that show a subtitle or an action use subStatusSpacing as bottom padding;
        // title-only rows use statusSpacing.
        val modifierSpacing = if (progressStatus.subtitle != null || progressStatus.action != null) {
            JetThemeValues.spacings.subStatusSpacing
        } else {
            JetThemeValues.spacings.statusSpacing
        }

        // Linking the spacer to both the barrier and the parent bottom makes it the lowest
        // element. That fixes the row's bottom edge, which the bottom connector line stretches
        // down to.
        Spacer(
            Modifier
                .constrainAs(spacer) {
                    top.linkTo(barrier)
                    bottom.linkTo(parent.bottom)
                }
                .height(modifierSpacing),
        )
    }
}

/**
 * Places the status title to the right of the indicator and picks its top margin, text style and
 * test tag from the row's position relative to the current step.
 */
@Composable
private fun ConstraintLayoutScope.CoreStatus(
    index: Int,
    currentStatusIndex: Int,
    progressStatus: StatusUiModel.StatusInProgressUiModel.ProgressStatus,
    currentStatusTitle: ConstrainedLayoutReference,
    currentStatus: ConstrainedLayoutReference,
    isCollapsed: Boolean,
) {
    // The first matching case wins. The current row when collapsed, and row 0 in any state, get
    // statusSpacing; every other row gets statusTopSpacing.
    val topMargin = when {
        index == currentStatusIndex && isCollapsed -> JetThemeValues.spacings.statusSpacing
        index == 0 -> JetThemeValues.spacings.statusSpacing
        else -> JetThemeValues.spacings.statusTopSpacing
    }
    val style = if (index == currentStatusIndex) {
        JetThemeValues.typography.statusTitleCurrent
    } else {
        JetThemeValues.typography.statusTitle
    }
    // When titleParam is present it is formatted into the title resource; otherwise the plain
    // resource string is used.
    val text = progressStatus.titleParam?.let { stringResource(progressStatus.title, it) }
        ?: stringResource(progressStatus.title)
    // The current row's title gets its own test tag so UI tests can find it apart from the other
    // titles.
    val testTag = if (index == currentStatusIndex) {
        "progress_status_current_core_status_test_tag"
    } else {
        "progress_status_test_tag"
    }

    Text(
        text = text,
        modifier = Modifier
            .constrainAs(currentStatusTitle) {
                // The title starts 4dp after the indicator and fills the width left to the parent
                // end, so long titles wrap instead of overflowing.
                start.linkTo(currentStatus.end, margin = 4.dp)
                top.linkTo(parent.top, margin = topMargin)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
            .testTag(testTag),
        color = JetThemeValues.colors.content,
        style = style,
    )
}

/**
 * Draws the subtitle, whose string resource id arrives as subtitle, directly under the title and
 * aligned with it.
 */
@Composable
private fun ConstraintLayoutScope.SubStatus(
    progressStatus: StatusUiModel.StatusInProgressUiModel.ProgressStatus,
    subtitle: Int,
    currentStatusSubTitle: ConstrainedLayoutReference,
    currentStatusTitle: ConstrainedLayoutReference,
) {
    // Formatted with subtitleParam when present, in the same way as the title.
    val text = progressStatus.subtitleParam?.let { stringResource(subtitle, it) }
        ?: stringResource(subtitle)

    Text(
        text = text,
        modifier = Modifier
            .constrainAs(currentStatusSubTitle) {
                // The subtitle shares the title's start and end, so it wraps within the same
                // column, 2dp below it.
                top.linkTo(currentStatusTitle.bottom, margin = 2.dp)
                start.linkTo(currentStatusTitle.start)
                end.linkTo(currentStatusTitle.end)
                width = Dimension.fillToConstraints
            }
            .testTag("progress_status_current_sub_status_test_tag"),
        color = JetThemeValues.colors.content,
        style = JetThemeValues.typography.subStatus,
    )
}

/**
 * Draws the action label as underlined text that calls action.action() when tapped. It has no end
 * constraint, so it takes only the width of its label.
 */
@Composable
private fun ConstraintLayoutScope.SubStatusAction(
    currentStatusAction: ConstrainedLayoutReference,
    actionConstraintRef: ConstrainedLayoutReference,
    action: StatusUiModel.StatusInProgressUiModel.ProgressStatus.Action,
) {
    Text(
        text = stringResource(action.label),
        modifier = Modifier
            .constrainAs(currentStatusAction) {
                top.linkTo(actionConstraintRef.bottom, margin = 2.dp)
                start.linkTo(actionConstraintRef.start)
            }
            .clickable { action.action() },
        color = JetThemeValues.colors.content,
        style = JetThemeValues.typography.statusAction.copy(textDecoration = TextDecoration.Underline),
    )
}

/**
 * Draws the connector from the row's top edge down into the indicator. It is skipped entirely when
 * the order is completed and the list is collapsed.
 */
@Composable
private fun ConstraintLayoutScope.StatusIndicatorTopLine(
    lineRef: ConstrainedLayoutReference,
    currentStatusRef: ConstrainedLayoutReference,
    isOrderCompleted: Boolean,
    isCollapsed: Boolean,
    index: Int,
    currentStatusIndex: Int,
) {
    if (isCollapsed && isOrderCompleted) return

    // The margin is negative, so the line reaches past the indicator's top edge into the icon, and
    // the indicator's zIndex covers the overlap. For example, -11dp pulls it 11dp into the 32dp
    // animation.
    val lineMargin = statusIndicatorLineMargin(index, currentStatusIndex, isOrderCompleted)
    val lineModifier = Modifier
        .constrainAs(lineRef) {
            start.linkTo(currentStatusRef.start)
            top.linkTo(parent.top)
            end.linkTo(currentStatusRef.end)
            bottom.linkTo(currentStatusRef.top, margin = lineMargin)
            height = Dimension.fillToConstraints
        }
        .width(2.dp)

    // The current row of a collapsed list gets a gradient that fades in from transparent at the
    // top; every other case uses a solid colour.
    Box(
        if (isCollapsed && index == currentStatusIndex) {
            lineModifier.then(
                lineModifier.background(getPreviousStatusIndicatorGradient(index, currentStatusIndex)),
            )
        } else {
            lineModifier.then(
                lineModifier.background(getPreviousStatusIndicatorColor(isOrderCompleted, index, currentStatusIndex)),
            )
        },
    )
}

/**
 * Draws the connector from inside the indicator down to the row's bottom edge. Unlike the top
 * line, it has no early return for collapsed, completed orders.
 */
@Composable
private fun ConstraintLayoutScope.StatusIndicatorBottomLine(
    lineRef: ConstrainedLayoutReference,
    currentStatusRef: ConstrainedLayoutReference,
    isOrderCompleted: Boolean,
    isCollapsed: Boolean,
    index: Int,
    currentStatusIndex: Int,
) {
    val lineMargin = statusIndicatorLineMargin(index, currentStatusIndex, isOrderCompleted)
    val lineModifier = Modifier
        .constrainAs(lineRef) {
            start.linkTo(currentStatusRef.start)
            // The same negative margin as the top line, so the line starts inside the indicator
            // rather than below it.
            top.linkTo(currentStatusRef.bottom, margin = lineMargin)
            end.linkTo(currentStatusRef.end)
            bottom.linkTo(parent.bottom)
            height = Dimension.fillToConstraints
        }
        .width(2.dp)

    // In the collapsed current row, the line fades out toward the row bottom; in other rows it is
    // a solid colour.
    Box(
        if (isCollapsed && index == currentStatusIndex) {
            lineModifier.then(
                lineModifier.background(getUpcomingStatusIndicatorGradient(index, currentStatusIndex)),
            )
        } else {
            lineModifier.then(
                lineModifier.background(getUpcomingStatusIndicatorColor(isOrderCompleted, index, currentStatusIndex)),
            )
        },
    )
}

/**
 * The branches are checked in order. A completed order shows the large check on every row.
 * Otherwise the row flagged isCurrentStatus shows the animation, earlier rows show a small check
 * and later rows show the upcoming-step icon. The current branch uses
 * progressStatus.isCurrentStatus, not an index comparison.
 */
@Composable
private fun OrderStatusItemIndicator(
    isOrderCompleted: Boolean,
    index: Int,
    currentStatusIndex: Int,
    isCollapsed: Boolean,
    progressStatus: StatusUiModel.StatusInProgressUiModel.ProgressStatus,
    modifier: Modifier = Modifier,
) {
    if (isOrderCompleted) {
        Image(
            painter = painterResource(PieIconIds.ic_pie_functionality_check_circle_filled_large),
            contentDescription = null,
            modifier = modifier
                .width(32.dp)
                .height((if (isCollapsed) 24 else 20).dp),
            colorFilter = ColorFilter.tint(JetThemeValues.colors.completed),
        )
    } else if (progressStatus.isCurrentStatus) {
        // LocalInspectionMode is true in tooling previews. There a 16dp dot centred in a 32dp box
        // takes the animation's place at the same size.
        if (LocalInspectionMode.current) {
            // Static placeholder instead of the animation in previews
            Box(modifier.size(32.dp)) {
                Box(
                    Modifier
                        .size(16.dp)
                        .background(JetThemeValues.colors.stepIndicator, JetThemeValues.shapes.indicatorShape)
                        .align(Alignment.Center),
                )
            }
        } else {
            OrderStatusInProgressAnimation(modifier.size(32.dp))
        }
    } else if (index < currentStatusIndex) {
        Image(
            painter = painterResource(PieIconIds.ic_pie_functionality_check_circle_filled),
            contentDescription = null,
            modifier = modifier
                .width(32.dp)
                .height(20.dp),
            colorFilter = ColorFilter.tint(JetThemeValues.colors.stepIndicator),
        )
    } else {
        Image(
            painter = painterResource(ImageResources.ic_order_status_upcoming_step),
            contentDescription = null,
            modifier = modifier
                .width(32.dp)
                .height(16.dp),
            colorFilter = ColorFilter.tint(JetThemeValues.colors.upcoming),
        )
    }
}

/**
 * Loads the in-progress Lottie asset and plays it repeatedly; Int.MAX_VALUE iterations keep it
 * looping for as long as the row is shown.
 */
@Composable
private fun OrderStatusInProgressAnimation(modifier: Modifier = Modifier) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("animation/order_status_in_progress.lottie"),
    )
    // With restartOnPlay false, playback resumes from where it was instead of starting over when
    // it is asked to play again.
    val progress by animateLottieCompositionAsState(
        composition,
        restartOnPlay = false,
        iterations = Int.MAX_VALUE,
    )
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier,
    )
}

// Margin between a status line and the indicator it is attached to
private fun statusIndicatorLineMargin(index: Int, currentStatusIndex: Int, isOrderCompleted: Boolean): Dp {
    // The current step of an unfinished order uses -11dp, reaching into the 32dp animation. Later
    // steps use -2dp. Earlier steps, and every step of a completed order, use -3dp. For example,
    // with currentStatusIndex 2, index 3 gives -2dp and index 1 gives -3dp.
    if (index == currentStatusIndex && !isOrderCompleted) {
        return (-11).dp
    }
    if (index > currentStatusIndex) {
        return (-2).dp
    }
    return (-3).dp
}

/**
 * Colour of the line below the indicator. It uses index < currentStatusIndex, so the current row's
 * bottom line is already upcoming-coloured, because the next step is not reached yet.
 */
@Composable
private fun getUpcomingStatusIndicatorColor(isOrderCompleted: Boolean, index: Int, currentStatusIndex: Int): Color =
    if (isOrderCompleted) {
        JetThemeValues.colors.completed
    } else if (index < currentStatusIndex) {
        JetThemeValues.colors.progressLine
    } else {
        JetThemeValues.colors.upcoming
    }

/**
 * The line fades from its colour at the indicator to transparent at the bottom, so the collapsed
 * current row trails off.
 */
@Composable
private fun getUpcomingStatusIndicatorGradient(index: Int, currentStatusIndex: Int): Brush =
    if (index < currentStatusIndex) {
        Brush.verticalGradient(listOf(JetThemeValues.colors.progressLine, Color.Transparent))
    } else {
        Brush.verticalGradient(listOf(JetThemeValues.colors.upcoming, Color.Transparent))
    }

/**
 * Colour of the line above the indicator. It uses <=, so the current row's top line is still
 * progressLine. For example, with currentStatusIndex 2, row 2's top line is progressLine and its
 * bottom line is upcoming.
 */
@Composable
private fun getPreviousStatusIndicatorColor(isOrderCompleted: Boolean, index: Int, currentStatusIndex: Int): Color =
    if (isOrderCompleted) {
        JetThemeValues.colors.completed
    } else if (index <= currentStatusIndex) {
        JetThemeValues.colors.progressLine
    } else {
        JetThemeValues.colors.upcoming
    }

/**
 * Runs in the reverse direction to the bottom gradient: transparent at the row top, full colour
 * where it meets the indicator.
 */
@Composable
private fun getPreviousStatusIndicatorGradient(index: Int, currentStatusIndex: Int): Brush =
    if (index <= currentStatusIndex) {
        Brush.verticalGradient(listOf(Color.Transparent, JetThemeValues.colors.progressLine))
    } else {
        Brush.verticalGradient(listOf(Color.Transparent, JetThemeValues.colors.upcoming))
    }

@Preview
@Composable
private fun OrderStatusProgressStatusRowPreview(
    @PreviewParameter(DeliveryStatusStepsPreviewProvider::class)
    progressStatus: StatusUiModel.StatusInProgressUiModel.ProgressStatus,
) {
    // A single preview row that is both the first and the current step of five, so only the bottom
    // line and the animation placeholder show.
    JetBridgeTheme(true) {
        OrderProgressStatusRow(
            progressStatus = progressStatus,
            currentStatusIndex = 0,
            index = 0,
            maxStatuses = 5,
            isCollapsed = false,
            isOrderCompleted = false,
        )
    }
}

@Preview(device = "id:pixel_5")
@Composable
private fun OrderStatusProgressStatusListPreview() {
    // Builds a full step list and renders it with step 2 current, showing past, current and
    // upcoming rows joined by their lines.
    val progressStatuses = DeliveryStatusStepsPreviewProvider.buildStatusSteps(
        isPreOrder = true,
    )
    JetBridgeTheme(true) {
        LazyColumn {
            // Keys are list positions, which are unique for a fixed preview list.
            itemsIndexed(progressStatuses, key = { index, _ -> index }) { index, progressStatus ->
                OrderProgressStatusRow(
                    progressStatus = progressStatus,
                    currentStatusIndex = 2,
                    index = index,
                    maxStatuses = progressStatuses.size,
                    isCollapsed = false,
                    isOrderCompleted = false,
                )
            }
        }
    }
}
