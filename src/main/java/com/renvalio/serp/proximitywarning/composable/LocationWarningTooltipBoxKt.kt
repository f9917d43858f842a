/*
 * Renders a tooltip card and wraps any anchor composable in a Material3 TooltipBox that this code
 * shows itself, on click or long press depending on the tooltip's trigger.
 * LocationWarningTooltipBox records the anchor's layout coordinates and the placement the position
 * provider picks, and passes both to TooltipData.Content. Content uses them to size the card and
 * to orient its pointer. Press interactions are collected separately so caller clicks, long-click
 * timing and haptics share one interaction source. The tooltip state is registered with
 * PieTooltipState on entering composition and removed on leaving it.
 */
package com.renvalio.serp.proximitywarning.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipState
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.rememberTooltipState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.painterRes
import app.haptics.HapticPattern
import app.haptics.playPattern
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.AccessibleAction
import app.ui.clickableAction as accessibleClickable
import app.ui.intPxToDp

/**
 * Sizes the card from the anchor's coordinates, which are null until the anchor has been laid out,
 * so the first frame always uses the maximum width. With coordinates, MatchParent copies the
 * anchor's measured pixel width as dp. Every button action and the close icon call dismiss after
 * their own handler.
 */
@Composable
fun TooltipData.Content(
    coordinates: LayoutCoordinates?,
    actualPosition: TooltipPlacement,
    dismiss: () -> Unit
) {
    val colors = PieTooltipTokens.colors(variant)
    val contentVerticalSpacing = PieTooltipTokens.contentVerticalSpacing
    val contentHorizontalSpacing = PieTooltipTokens.contentHorizontalSpacing

    val widthModifier =
        when (coordinates) {
            null -> modifier.width(PieTooltipTokens.maxWidth)
            else ->
                when (width) {
                    TooltipWidthMode.Default -> modifier.width(PieTooltipTokens.maxWidth)
                    TooltipWidthMode.MatchParent -> modifier.width(coordinates.size.width.intPxToDp(LocalDensity.current))
                    TooltipWidthMode.WrapContent -> modifier
                }
        }

    // Background comes before padding, so the shape fills the padded area and padding only insets
    // the text. The pointer follows the placement actually chosen, not the preferred one.
    val tooltipMod =
        widthModifier
            .background(colors.backgroundColor, PieTooltipTokens.tooltipShape)
            .pointer(colors.backgroundColor, actualPosition)
            .padding(PieTooltipTokens.tooltipPaddingValues)

    ConstraintLayout(
        modifier = tooltipMod,
    ) {
        val (content, icon, button) = createRefs()
        Column(
            modifier =
                Modifier
                    .constrainAs(content) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        // With a close icon, the text column ends at the icon's start plus
                        // spacing, so long text wraps before reaching the icon.
                        when (dismissIcon) {
                            null -> end.linkTo(parent.end)
                            else -> end.linkTo(anchor = icon.start, margin = contentHorizontalSpacing)
                        }
                        // fillToConstraints stretches the column between its start and end links;
                        // WrapContent keeps it at its text's own width.
                        width =
                            if (this@Content.width == TooltipWidthMode.WrapContent) Dimension.wrapContent
                            else Dimension.fillToConstraints
                    },
        ) {
            if (title != null) {
                Text(
                    text = title,
                    style = PieTooltipTokens.titleTextStyle,
                    color = colors.textColor,
                )
            }
            Text(
                text = body,
                style = PieTooltipTokens.bodyTextStyle,
                color = colors.textColor,
            )
        }
        // The handler is remembered per icon and dismiss lambda, so the closure is rebuilt only
        // when either changes. A caller's interaction source is reused; otherwise a local one is
        // remembered.
        dismissIcon?.let { closeIcon ->
            val onClick = remember(closeIcon, dismiss) { { closeIcon.onClick(); dismiss() } }
            val iconModifier =
                Modifier
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                    .size(PieTooltipTokens.closeIconPadding)
                    .minimumInteractiveComponentSize()
                    .accessibleClickable(
                        action = AccessibleAction(closeIcon.contentDescription, onClick),
                        indication = ripple(bounded = false, radius = PieTooltipTokens.rippleRadius),
                        interactionSource = closeIcon.interactionSource ?: remember { MutableInteractionSource() },
                    )
            Icon(
                IconContent.TintedIcon(
                    painterRes(PieTooltipTokens.closeIconRes),
                    closeIcon.contentDescription,
                    colors.iconColor,
                ),
                iconModifier,
            )
        }
        // The button sits below the text column, spaced by the vertical token and aligned to the
        // card's end.
        action?.let { action ->
            val onClick = remember(action, dismiss) { { action.onClick(); dismiss() } }
            PieButton(
                label = action.label,
                onClick = onClick,
                variant = PieTooltipTokens.buttonStyleFor(variant),
                modifier =
                    Modifier
                        .constrainAs(button) {
                            top.linkTo(anchor = content.bottom, margin = contentVerticalSpacing)
                            end.linkTo(parent.end)
                        },
                size = PieTooltipTokens.buttonSize,
            )
        }
    }
}

/**
 * Adds the pointer element after the modifiers already in the chain, so it sits between background
 * and padding in tooltipMod.
 */
private fun Modifier.pointer(
    backgroundColor: Color,
    tooltipPosition: TooltipPlacement,
): Modifier {
    return this then PointerElement(backgroundColor, tooltipPosition)
}

@ExperimentalMaterial3Api
@Composable
fun LocationWarningTooltipBox(
    tooltip: TooltipData,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    tooltipState: TooltipState = rememberTooltipState(initialIsVisible = tooltip.isInitiallyVisible, isPersistent = tooltip.isPersistent),
    content: @Composable (MutableInteractionSource) -> Unit,
) {
    // The same source feeds combinedClickable, the press collector below and the caller's content,
    // so all three see the same presses.
    val interactionSource = interactionSource ?: remember { MutableInteractionSource() }

    val scope = rememberCoroutineScope()
    val viewConfiguration = LocalViewConfiguration.current
    val view = LocalView.current

    val positionInfo = remember { mutableStateOf<LayoutCoordinates?>(null) }

    // Starts as the preferred placement and is replaced by whatever the position provider chooses,
    // which feeds Content's pointer.
    val (requestedPosition, setRequestedPosition) = remember { mutableStateOf(tooltip.preferredPosition) }

    // Keyed on Unit, so registration happens once per entry into composition. Removal is launched
    // with NonCancellable because leaving composition cancels the scope's job, which would
    // otherwise stop the removal.
    DisposableEffect(Unit) {
        scope.launch { PieTooltipState.add(tooltipState) }
        onDispose {
            scope.launch(NonCancellable) { PieTooltipState.onDispose(tooltipState) }
        }
    }

    val positionProvider =
        rememberTooltipPositionProvider(
            onPlacementChanged = setRequestedPosition,
            anchor = tooltip.preferredPosition,
            margin = PieTooltipTokens.tooltipMargin,
            width = tooltip.width,
        )

    // Restarts collection whenever the source or either callback changes, resetting the long-click
    // flag.
    LaunchedEffect(interactionSource, onClick, onLongClick) {
        var isLongClick = false
        // A release arriving before the long-press timeout cancels the pending wait
        interactionSource.interactions.collectLatest {
            when(it) {
                is PressInteraction.Press -> {
                    // Each new press clears the flag, so a previous long press cannot suppress the
                    // next short click.
                    isLongClick = false
                    delay(viewConfiguration.longPressTimeoutMillis)
                    isLongClick = true
                    // Emits a Cancel for the held press so observers of the source stop showing it
                    // as pressed.
                    interactionSource.tryEmit(PressInteraction.Cancel(it))
                    onLongClick.invoke()
                    scope.launch { tooltipState.show() }
                    if(tooltip.useHapticFeedback)
                        view.playPattern(HapticPattern.Soft)
                }

                is PressInteraction.Release -> {
                    // A release after the timeout finds the flag set and is ignored. With a Click
                    // trigger, onClick is skipped because the tap shows the tooltip instead.
                    if(!isLongClick && tooltip.trigger != TooltipTrigger.Click)
                        onClick.invoke()
                }

                else -> {}
            }
        }
    }

    // Built-in gestures and focus are turned off, so the tooltip appears only through the show
    // calls in this function.
    TooltipBox(
        positionProvider = positionProvider,
        tooltip = {
            tooltip.Content(
                positionInfo.value,
                requestedPosition,
            ) {
                tooltipState.dismiss()
            }
        },
        state = tooltipState,
        modifier = modifier,
        focusable = false,
        enableUserInput = false,
    ) {
        // The clickable has no indication of its own; the content decides how to draw presses from
        // the shared source.
        Box(
            modifier =
                Modifier
                    .combinedClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            if (tooltip.trigger == TooltipTrigger.Click) {
                                scope.launch { tooltipState.show() }
                            }
                        },
                        onLongClick = {
                            if (tooltip.trigger == TooltipTrigger.LongPress) {
                                scope.launch { tooltipState.show() }
                            }
                        }
                    )
                    .onGloballyPositioned { positionInfo.value = it },
            propagateMinConstraints = false,
            contentAlignment = Alignment.TopStart,
        ) {
            content(interactionSource)
        }
    }
}

@Composable
private fun rememberTooltipPositionProvider(
    onPlacementChanged: (TooltipPlacement) -> Unit,
    anchor: TooltipPlacement,
    margin: Dp,
    width: TooltipWidthMode,
): PopupPositionProvider {
    val density = LocalDensity.current
    // Margin and gap are rounded to pixels separately and then added. For example, 8.4 px and 4.4
    // px give 8 + 4 = 12.
    val gapPx = with(density) { margin.roundToPx() + PieTooltipTokens.gap.roundToPx() }

    return remember(gapPx, anchor, width) {
        object : PopupPositionProvider {

            /**
             * The fallback list holds one entry, so the candidate set always collapses to that
             * placement whatever shiftsLeft says.
             */
            private val positions = listOf(
                TooltipPlacement.BottomLeft
            )

            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize,
            ): IntOffset {
                // The preferred placement is tried first, then the fallbacks in shift order
                val positionCandidates = buildSet {
                    add(anchor)
                    if (anchor.shiftsLeft)
                        addAll(positions)
                    else addAll(positions.reversed())
                }

                // The first candidate that fits the window wins. If none fits, the anchor is used
                // anyway and the popup may extend past the window edge.
                val position = positionCandidates.firstOrNull { candidate ->
                    candidate.placeAt(anchorBounds, gapPx).isPopupWithinWindow(popupContentSize, windowSize)
                } ?: anchor

                // Reports the choice during the positioning pass, writing the requested-position
                // state that Content reads.
                onPlacementChanged(position)
                return position.placeAt(anchorBounds, gapPx)
            }
        }
    }
}

/**
 * Places the popup's top-left under the anchor's left edge. For example, an anchor with left 40
 * and bottom 500 and a gap of 24 gives (40, 524).
 */
private fun TooltipPlacement.placeAt(anchorBounds: IntRect, gap: Int): IntOffset {
    return when (this) {
        TooltipPlacement.BottomLeft -> {
            IntOffset(
                x = anchorBounds.left,
                y = anchorBounds.bottom + gap
            )
        }
    }
}

/**
 * Checks that all four edges lie inside the window. For example, offset (10, 200) with a 300×100
 * popup in a 1080×1920 window passes, since 310 ≤ 1080 and 300 ≤ 1920.
 */
private fun IntOffset.isPopupWithinWindow(
    popupContentSize: IntSize,
    windowSize: IntSize,
): Boolean {
    return x >= 0 && y >= 0 &&
        x + popupContentSize.width <= windowSize.width &&
        y + popupContentSize.height <= windowSize.height
}
