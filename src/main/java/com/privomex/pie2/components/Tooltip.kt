/*
 * Shows a tooltip anchored to caller content. PieTooltipBox wraps that content in a Material3
 * TooltipBox and watches the anchor's press interactions so it can tell a click from a long press.
 * It then shows the tooltip according to the configured trigger. The position provider ranks
 * candidate placements from the preferred position and width mode, picks the first that fits the
 * window, and writes it back into shared state. Content reads that state to draw the pointer
 * background for the chosen side, and reads the anchor's measured coordinates to size itself. Each
 * tooltip state is added to PieTooltipState when it enters composition and removed when it leaves.
 */
package com.privomex.pie2.components

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.rememberTooltipState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.haptics.HapticPattern
import app.haptics.playPattern
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pie2.semantics.tooltip
import theme.JetTheme
import app.theme3.PieRippleStyles
import app.ui.AccessibleAction
import app.ui.ProvideLocalTokens
import app.ui.clickableAction
import app.ui.emptyAction
import app.ui.pxToDp

/**
 * Draws one tooltip from the receiver's variant, width, title, body, dismissIcon, action and
 * modifier. `coordinates` is the anchor's last layout, or null before the anchor has been
 * positioned. `actualPosition` is the placement the position provider last chose. `dismiss` is
 * called by both the dismiss icon and the action button.
 */
@ExperimentalMaterial3Api
@Composable
fun TooltipData.Content(
    coordinates: LayoutCoordinates?,
    actualPosition: TooltipPlacement,
    dismiss: () -> Unit,
) {
    val colors = PieTooltipTokens.colors(variant)
    val contentVerticalSpacing = PieTooltipTokens.contentVerticalSpacing
    val contentHorizontalSpacing = PieTooltipTokens.contentHorizontalSpacing

    // While coordinates is still null, every width mode falls back to the fixed token width, so
    // MatchParent only takes effect after the anchor reports its layout. MatchParent converts the
    // anchor's pixel width to dp; for example, 300 px at density 2 gives 150.dp. WrapContent adds
    // no width and leaves sizing to the ConstraintLayout content.
    val sizedModifier =
        if (coordinates == null) {
            modifier.width(PieTooltipTokens.tooltipWidth)
        } else {
            when (width) {
                ContentWidth2.Default -> modifier.width(PieTooltipTokens.tooltipWidth)
                ContentWidth2.MatchParent ->
                    modifier.width(
                        coordinates.size.width.toFloat().pxToDp(
                            LocalDensity.current,
                        ),
                    )

                ContentWidth2.WrapContent -> modifier
            }
        }

    // The order matters: width first, then the shaped background, then the PointerElement for the
    // current placement, then padding, so the padding insets the text inside the drawn background
    // rather than outside it. This local shadows the receiver's modifier, which is read only in
    // the width step above.
    val modifier =
        sizedModifier
            .background(
                color = colors.backgroundColor,
                shape = PieTooltipTokens.tooltipShape,
            ).applyTooltipBackground(
                color = colors.backgroundColor,
                tooltipPosition = actualPosition,
            ).padding(PieTooltipTokens.tooltipPaddingValues)
            .tooltip(variant)

    ConstraintLayout(
        modifier = modifier,
    ) {
        // dismissRef and actionRef are constrained only when their composables are emitted, so an
        // unused ref has no effect on layout.
        val (bodyRef, dismissRef, actionRef) = createRefs()

        Column(
            modifier =
                Modifier.constrainAs(bodyRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    if (this@Content.dismissIcon != null) {
                        end.linkTo(
                            dismissRef.start,
                            margin = contentHorizontalSpacing,
                        )
                    } else {
                        end.linkTo(parent.end)
                    }
                    width =
                        if (this@Content.width == ContentWidth2.WrapContent) {
                            Dimension.wrapContent
                        } else {
                            Dimension.fillToConstraints
                        }
                },
            horizontalAlignment = Alignment.Start,
        ) {
            // Copied to a local so the null check below narrows it to non-null.
            val title = this@Content.title

            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.testTag("Pie::Tooltip::Title"),
                    color = colors.textColor,
                    style = PieTooltipTokens.titleTextStyle,
                )
            }

            Text(
                text = body,
                modifier = Modifier.testTag("Pie::Tooltip::Body"),
                color = colors.textColor,
                style = PieTooltipTokens.bodyTextStyle,
            )
        }

        // Same local copy as title, so the null check can narrow the type.
        val icon = this@Content.dismissIcon

        if (icon != null) {
            // The ripple configuration is built from the default shape and the icon colour. The
            // icon keeps its small visual size, while minimumInteractiveComponentSize enlarges
            // only its touch target. Its unbounded ripple has a fixed radius, and it uses the
            // caller's interaction source when one is given, else a remembered one.
            ProvideLocalTokens(
                rippleConfiguration = PieRippleStyles.get(PieTooltipTokens.defaultShape, colors.iconColor),
            ) {
                Icon(
                    IconContent.TintedIcon(
                        painterRes(PieTooltipTokens.closeIconRes),
                        icon.contentDescription,
                        colors.iconColor,
                    ),
                    Modifier
                        .constrainAs(dismissRef) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        }.size(PieTooltipTokens.dismissIconSize)
                        .minimumInteractiveComponentSize()
                        .clickableAction(
                            action = AccessibleAction(icon.contentDescription, dismiss),
                            interactionSource = icon.interactionSource ?: remember { MutableInteractionSource() },
                            indication =
                                ripple(
                                    bounded = false,
                                    radius = PieTooltipTokens.rippleRadius,
                                ),
                        ).testTag("Pie::Tooltip::Dismiss"),
                )
            }
        }

        val action = this@Content.action

        if (action != null) {
            // The button sits below the body with vertical spacing, aligned to the end. Clicking
            // runs the caller's action first and then dismisses, so the tooltip always closes
            // after its action.
            PieButton(
                label = action.label,
                onClick = {
                    action.onClick()

                    dismiss()
                },
                variant = PieTooltipTokens.toColorVariant(variant),
                modifier =
                    Modifier
                        .constrainAs(actionRef) {
                            top.linkTo(
                                bodyRef.bottom,
                                margin = contentVerticalSpacing,
                            )
                            end.linkTo(parent.end)
                        }.testTag("Pie::Tooltip::Action"),
                size = PieTooltipTokens.shapeSize,
                interactionSource = action.interactionSource,
            )
        }
    }
}

/**
 * Material Design Tooltip that provides a consistent UI for displaying contextual information.
 */
@ExperimentalMaterial3Api
@Composable
fun PieTooltipBox(
    tooltip: TooltipData,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit = emptyAction,
    onLongPress: () -> Unit = emptyAction,
    content: @Composable (interactionSource: MutableInteractionSource) -> Unit,
) {
    // The same source feeds the anchor's combinedClickable, the long-press watcher below and the
    // caller's content. This lets all three see the same Press and Release events.
    val interaction = interactionSource ?: remember { MutableInteractionSource() }

    // The initial visibility and persistence both come from the tooltip data.
    val tooltipState = rememberTooltipState(tooltip.isInitiallyVisible, tooltip.isPersistent)

    val scope = rememberCoroutineScope()

    val configuration = LocalViewConfiguration.current

    val view: View = LocalView.current

    // Written by onGloballyPositioned on the anchor box and read by Content; it is null until the
    // first layout pass.
    var coordinates: LayoutCoordinates? by remember { mutableStateOf<LayoutCoordinates?>(null) }

    // Starts at the preferred placement and is overwritten by the position provider whenever it
    // computes a position. Because this is state, a change recomposes the tooltip content with the
    // new placement.
    val (actualPosition, setActualPosition) =
        remember {
            mutableStateOf(
                tooltip.preferredPosition,
            )
        }

    // Keyed on Unit, so registration happens once per entry into composition. The removal is
    // launched with NonCancellable because by dispose time the remembered scope is being
    // cancelled. Without it, the removal coroutine would be cancelled before it ran.
    DisposableEffect(Unit) {
        scope.launch { PieTooltipState.add(tooltipState) }

        onDispose {
            scope.launch(NonCancellable) { PieTooltipState.onDispose(tooltipState) }
        }
    }

    // Restarts the watcher whenever the interaction source or either callback changes, so it never
    // calls stale lambdas.
    LaunchedEffect(
        interaction,
        onClick,
        onLongPress,
    ) {
        // Kept outside the collector so the flag survives from a Press to the Release that follows
        // it.
        var isLongPressed = false

        // collectLatest cancels the handler for the previous event when a new one arrives. A
        // Release before the timeout therefore cancels the pending delay, so the long-press branch
        // never runs. For example, with a 500 ms timeout and a release at 200 ms, isLongPressed
        // stays false and the Release branch decides whether to call onClick.
        interaction.interactions.collectLatest { event ->
            if (event is PressInteraction.Press) {
                isLongPressed = false

                delay(configuration.longPressTimeoutMillis)

                // Set before the callbacks so the Release that ends this press does not also call
                // onClick.
                isLongPressed = true

                // Cancel the press on the anchor once it has turned into a long press
                interaction.tryEmit(PressInteraction.Cancel(event))

                // This path runs for every long press, whatever the trigger, and it also shows the
                // tooltip.
                onLongPress()

                // Launched in the outer scope rather than awaited here. This way, the next
                // interaction event, which cancels this handler, does not also cancel the showing.
                scope.launch { tooltipState.show() }

                if (tooltip.useHapticFeedback) {
                    view.playPattern(HapticPattern.Soft)
                }
            } else if (event is PressInteraction.Release && !isLongPressed && tooltip.trigger != PressType.Click) {
                onClick()
            }
        }
    }

    // The tooltip lambda gets coordinates and actualPosition from state, so it recomposes when the
    // anchor moves or a new placement is chosen. Its dismiss callback closes this tooltip's state.
    TooltipBox(
        positionProvider =
            rememberTooltipPositionProvider(
                setActualPosition,
                tooltip.preferredPosition,
                PieTooltipTokens.tooltipMargin,
                tooltip.width,
            ),
        tooltip = {
            tooltip.Content(
                coordinates,
                actualPosition,
            ) {
                tooltipState.dismiss()
            }
        },
        state = tooltipState,
        modifier = modifier,
        enableUserInput = true,
    ) {
        // This Box is the anchor's hit area. Its combinedClickable emits the Press and Release
        // events the watcher above collects, and its null indication means it draws no ripple of
        // its own.
        Box(
            modifier =
                Modifier
                    .combinedClickable(
                        interactionSource = interaction,
                        indication = null,
                        onLongClick = {
                            if (tooltip.trigger == PressType.LongPress) {
                                // Shows the tooltip on a long click only when the trigger is
                                // LongPress.
                                scope.launch { tooltipState.show() }
                            }
                        },
                        onClick = {
                            if (tooltip.trigger == PressType.Click) {
                                // Shows the tooltip on a click only when the trigger is Click.
                                scope.launch { tooltipState.show() }
                            }
                        },
                    ).onGloballyPositioned {
                        // Recorded on every layout, so MatchParent sizing tracks the anchor's
                        // current width.
                        coordinates = it
                    },
        ) {
            content(interaction)
        }
    }
}

@ExperimentalMaterial3Api
@Preview
@Composable
private fun PieTooltipPreview() {
    // Preview of a left-preferred, anchor-wide tooltip with an action and no dismiss icon,
    // anchored to a menu icon button.
    JetTheme {
        val body = "Body"

        val preferredPosition = TooltipPlacement.Left

        val width = ContentWidth2.MatchParent

        PieTooltipBox(
            TooltipData(
                body = body,
                action =
                    AccessibleAction(
                        label = "Action",
                        onClick = {},
                    ),
                preferredPosition = preferredPosition,
                width = width,
                dismissIcon = null,
            ),
            modifier = Modifier.wrapContentSize(Alignment.BottomCenter),
            onClick = {},
            onLongPress = {},
        ) {
            IconButton(onClick = {}) {
                androidx.compose.material3.Icon(Icons.Default.Menu, contentDescription = "")
            }
        }
    }
}

/**
 * Builds the popup positioner for the tooltip. It tries candidate placements in a ranked order and
 * reports the one it picks through `setPlacement`. `margin` and the arrow spacing together form
 * the gap to the anchor, and `width` limits which placements are tried.
 */
@ExperimentalMaterial3Api
@Composable
private fun rememberTooltipPositionProvider(
    setPlacement: (TooltipPlacement) -> Unit,
    preferredPosition: TooltipPlacement,
    margin: Dp,
    width: ContentWidth2,
): PopupPositionProvider {
    val density = LocalDensity.current
    // The gap is in pixels; for example, a 4.dp margin plus 8.dp spacing at density 2 gives 8 + 16
    // = 24 px.
    val tooltipGap =
        with(density) {
            margin.roundToPx() + PieTooltipTokens.arrowSpacing.roundToPx()
        }
    // Horizontal distance between the anchor's centre and the near edge of a side-aligned tooltip.
    val safeHorizontalMargin = with(LocalDensity.current) { PieTooltipTokens.horizontalPadding.roundToPx() }

    // Keyed on the gap, the preferred position and the width mode; the provider object is rebuilt
    // when any of them changes.
    return remember(tooltipGap, preferredPosition, width) {
        object : PopupPositionProvider {
            /**
             * These three groups are added in either this order or reversed, depending on whether
             * the preferred placement shifts left.
             */
            private val topStartPositions = listOf(
                TooltipPlacement.TopRight,
                TooltipPlacement.TopCentre,
                TooltipPlacement.TopLeft,
            )
            private val bottomEndPositions =
                listOf(
                    TooltipPlacement.BottomRight,
                    TooltipPlacement.BottomCentre,
                    TooltipPlacement.BottomLeft,
                )
            private val centerPositions =
                listOf(
                    TooltipPlacement.Right,
                    TooltipPlacement.Left,
                )

            /**
             * Calculates how to position the tooltip with respect to the anchor at [anchorBounds].
             *
             * @param [anchorBounds] The bounds of the tooltip's anchor.
             * @param [windowSize] The size of the window that fits the tooltip.
             * @param [layoutDirection] The layout direction of the content that wraps the tooltip.
             * @param [popupContentSize] The size of the popup that contains the tooltip.
             */
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize,
            ): IntOffset {
                // A linked set keeps insertion order and ignores re-adds, so the preferred
                // placement stays first even when a later group contains it. For example, suppose
                // preferred P is top, not centre, and shifts left. The order is then P, TopRight,
                // TopCentre, TopLeft, BottomRight, BottomCentre, BottomLeft, Right, Left, with P
                // appearing only once.
                val positions = linkedSetOf<TooltipPlacement>()
                // In MatchParent mode only the two centred placements are candidates, and isTop
                // decides which comes first. The preferred placement itself is added only if it is
                // one of them.
                if (width == ContentWidth2.MatchParent) {
                    if (preferredPosition.isTop) {
                        positions.addAll(listOf(TooltipPlacement.TopCentre, TooltipPlacement.BottomCentre))
                    } else {
                        positions.addAll(listOf(TooltipPlacement.BottomCentre, TooltipPlacement.TopCentre))
                    }
                } else {
                    positions.add(preferredPosition)

                    if (preferredPosition.isTop) {
                        if (preferredPosition.isCenter) {
                            positions.addAll(listOf(TooltipPlacement.TopCentre, TooltipPlacement.BottomCentre))
                        }

                        if (preferredPosition.shiftsLeft) {
                            positions.addAll(topStartPositions + bottomEndPositions)
                        } else {
                            positions.addAll(topStartPositions.reversed() + bottomEndPositions.reversed())
                        }
                    } else {
                        if (preferredPosition.isCenter) {
                            positions.addAll(listOf(TooltipPlacement.BottomCentre, TooltipPlacement.TopCentre))
                        }

                        if (preferredPosition.shiftsLeft) {
                            positions.addAll(bottomEndPositions + topStartPositions)
                        } else {
                            positions.addAll(bottomEndPositions.reversed() + topStartPositions.reversed())
                        }
                    }

                    if (preferredPosition.shiftsLeft) {
                        positions.addAll(centerPositions)
                    } else {
                        positions.addAll(centerPositions.reversed())
                    }
                }

                // Maps a placement to the popup's top-left corner. Side-aligned placements put the
                // near edge safeHorizontalMargin past the anchor centre. For example, with centre
                // x 500, popup width 300 and margin 24, TopLeft gives x = 224 (right edge 524),
                // and TopRight gives x = 476. Centred x uses integer division, so anchor left 400,
                // width 200 and popup 300 gives 400 + (-100) / 2 = 350.
                fun TooltipPlacement.convert(
                    popupContentSize: IntSize,
                    anchorBounds: IntRect,
                ) = when (this) {
                    TooltipPlacement.TopLeft ->
                        IntOffset(
                            x =
                                (
                                    anchorBounds.center.x - popupContentSize.width +
                                        safeHorizontalMargin
                                ),
                            y = (anchorBounds.top - popupContentSize.height - tooltipGap),
                        )

                    TooltipPlacement.TopCentre ->
                        IntOffset(
                            x =
                                anchorBounds.left +
                                    (anchorBounds.width - popupContentSize.width) / 2,
                            y = (anchorBounds.top - popupContentSize.height - tooltipGap),
                        )

                    TooltipPlacement.TopRight ->
                        IntOffset(
                            x = (anchorBounds.center.x - safeHorizontalMargin),
                            y = (anchorBounds.top - popupContentSize.height - tooltipGap),
                        )

                    TooltipPlacement.BottomRight ->
                        IntOffset(
                            x = (anchorBounds.center.x - safeHorizontalMargin),
                            y = anchorBounds.bottom + tooltipGap,
                        )

                    TooltipPlacement.BottomCentre ->
                        IntOffset(
                            x =
                                anchorBounds.left +
                                    (anchorBounds.width - popupContentSize.width) / 2,
                            y = anchorBounds.bottom + tooltipGap,
                        )

                    TooltipPlacement.BottomLeft ->
                        IntOffset(
                            x =
                                (
                                    anchorBounds.center.x - popupContentSize.width +
                                        safeHorizontalMargin
                                ),
                            y = anchorBounds.bottom + tooltipGap,
                        )
                    // Right and Left centre the popup vertically on the anchor and leave
                    // tooltipGap between them horizontally.
                    TooltipPlacement.Right ->
                        IntOffset(
                            x = anchorBounds.right + tooltipGap,
                            y =
                                (
                                    anchorBounds.top +
                                        (anchorBounds.height - popupContentSize.height) / 2
                                ),
                        )
                    TooltipPlacement.Left ->
                        IntOffset(
                            x = (anchorBounds.left - popupContentSize.width - tooltipGap),
                            y =
                                (
                                    anchorBounds.top +
                                        (anchorBounds.height - popupContentSize.height) / 2
                                ),
                        )
                }

                // A placement fits only if the popup lies wholly inside the window, with x and y
                // strictly greater than zero, so an offset of exactly 0 is rejected. Top
                // placements also need y of at least the popup height. For example, with a 200 px
                // popup, y = 150 is inside the window but still rejected. Side placements need y
                // of at least half the popup height, and bottom placements have no extra rule.
                fun TooltipPlacement.offsetInWindow(
                    popupContentSize: IntSize,
                    anchorBounds: IntRect,
                    windowSize: IntSize,
                ): Boolean {
                    val offset =
                        convert(popupContentSize, anchorBounds)

                    if (offset.x > 0 &&
                        offset.y > 0 &&
                        offset.x + popupContentSize.width <= windowSize.width &&
                        offset.y + popupContentSize.height <= windowSize.height
                    ) {
                        when (this@offsetInWindow) {
                            TooltipPlacement.TopLeft,
                            TooltipPlacement.TopCentre,
                            TooltipPlacement.TopRight,
                            -> if (offset.y < popupContentSize.height) return false

                            TooltipPlacement.BottomRight,
                            TooltipPlacement.BottomCentre,
                            TooltipPlacement.BottomLeft,
                            -> {}

                            TooltipPlacement.Right,
                            TooltipPlacement.Left,
                            -> if (offset.y < popupContentSize.height / 2) return false
                        }

                        return true
                    }

                    return false
                }

                // When no candidate fits, the preferred placement is used anyway, even in
                // MatchParent mode where it may not have been a candidate.
                val actualPlacement =
                    positions
                        .firstOrNull { it.offsetInWindow(popupContentSize, anchorBounds, windowSize) }
                        ?: preferredPosition

                // Publishing the choice during positioning updates the shared placement state, so
                // Content redraws its pointer background for the side actually used.
                setPlacement.invoke(actualPlacement)

                return actualPlacement
                    .convert(popupContentSize, anchorBounds)
            }
        }
    }
}

/**
 * Appends a PointerElement built from the background colour and the chosen placement; Content
 * chains it directly after the shaped background.
 */
private fun Modifier.applyTooltipBackground(
    color: Color,
    tooltipPosition: TooltipPlacement,
): Modifier = this.then(PointerElement(color, tooltipPosition))
