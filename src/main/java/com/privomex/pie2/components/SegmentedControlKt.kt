/*
 * Draws a selector of two to four segments with a thumb that sits behind the selected one.
 * PieSegmentedControl keeps one remembered SegmentedControlState and lays out three children in a
 * fixed order: a row of empty boxes that takes clicks and carries semantics, the thumb, and a row
 * that shows icons and labels. The measure policy sizes the first two children from the label row.
 * Taps and drags both go through tryUpdateSelectedIndex, which writes the state and calls the
 * callback only when the index changes. Each Segment reads shared indicator state for padding,
 * line count and icon visibility.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.graphics.SolidColor
import pie2.semantics.radioButton
import pie2.semantics.segmentedControl
import theme.JetTheme
import app.theme3.PieRippleStyles
import app.ui.KeyBuilder
import app.ui.ProvideLocalTokens
import app.ui.elevate
import app.ui.hideFromAccessibilityIf

/**
 * Public entry point. It requires 2 to 4 segments and a valid initial index, and reports each new
 * selection through onSelectedIndexChange.
 */
@Composable
fun PieSegmentedControl(
    onSelectedIndexChange: (Int) -> Unit,
    segments: List<SegmentedControlSegment>,
    width: SizeMode,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    initialSelectedIndex: Int = 0,
    size: TooltipSize = TooltipSize.Large,
) {
    require(segments.size in 2..4) { "The number of segments must be between 2 and 4" }
    require(initialSelectedIndex in segments.indices) {
        "initialSelectedIndex must be between 0 and ${segments.lastIndex}"
    }

    // variables
    val state = rememberSegmentedControlState(
        initialIndex = initialSelectedIndex,
        horizontalPadding = PieSegmentedControlTokens.contentHorizontalPadding(width),
    )
    val offset = state.selectedIndexOffset.value
    val padding = PieSegmentedControlTokens.thumbPadding
    // Holds the control's measured pixel width from onSizeChanged, for mapping drag positions to
    // segments. It is 0f until the first size change.
    var widthState by remember { mutableFloatStateOf(0f) }
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val activeColor = PieSegmentedControlTokens.colors.activeOverlayColor().value
    // The ripple style is built from the active overlay color and handed to the content through
    // ProvideLocalTokens.
    val rippleConfiguration = PieRippleStyles.get(PieSegmentedControlTokens.defaultVariant, activeColor)

    // Maps a horizontal pointer position to the segment under it, mirrored for RTL.
    fun getSegmentIndex(position: Offset): Int {
        // Scales x to a segment index. For example, with a width of 300 and 3 segments, x = 150
        // gives 1.5, which becomes 1. Drags past either edge are clamped to the first or last
        // index.
        val index = (position.x / widthState * segments.size)
            .toInt()
            .coerceIn(0, segments.lastIndex)
        // In RTL, position 0 is the last segment on screen, so the index is mirrored: with 4
        // segments, 0 becomes 3.
        return if (isRtl) segments.lastIndex - index else index
    }

    fun tryUpdateSelectedIndex(index: Int) {
        // A drag fires for every pointer move, so this check stops repeated callbacks while the
        // finger stays over the same segment.
        if (index != state.selectedIndex) {
            state.selectedIndex = index
            onSelectedIndexChange(index)
        }
    }

    // content
    ProvideLocalTokens(rippleConfiguration = rippleConfiguration) {
        Layout(
            modifier = modifier
                .background(
                    color = PieSegmentedControlTokens.colors.backgroundColor().value,
                    shape = PieSegmentedControlTokens.shape,
                )
                .heightIn(
                    min = PieSegmentedControlTokens.minHeight(size),
                    max = PieSegmentedControlTokens.maxHeight(size),
                )
                .onSizeChanged { widthState = it.width.toFloat() }
                .let { sizedModifier ->
                    if (enabled) {
                        // Both detectors are keyed on the segment count, so they restart with the
                        // new count when it changes.
                        sizedModifier
                            .pointerInput(segments.size) {
                                // isPressed is cleared only on a real release. If the press is
                                // cancelled because a drag takes the pointer, tryAwaitRelease
                                // returns false and isPressed stays true. That lets the drag
                                // handler keep selecting until onDragEnd clears the flag.
                                detectTapGestures(
                                    onPress = {
                                        state.isPressed = true
                                        if (tryAwaitRelease()) {
                                            state.isPressed = false
                                        }
                                    },
                                )
                            }
                            .pointerInput(segments.size) {
                                detectHorizontalDragGestures(
                                    onDragEnd = { state.isPressed = false },
                                    onHorizontalDrag = { change, _ ->
                                        if (state.isPressed) {
                                            // The drag changes the selection only while a press is
                                            // active.
                                            tryUpdateSelectedIndex(getSegmentIndex(change.position))
                                        }
                                        change.consume()
                                    },
                                )
                            }
                    } else {
                        // When disabled, no gesture detectors are attached, and
                        // InteractiveSegments also leaves out its click handlers.
                        sizedModifier
                    }
                }
                .segmentedControl(size, width),
            content = {
                InteractiveSegments(
                    enabled = enabled,
                    onSelectedIndexChange = ::tryUpdateSelectedIndex,
                    segments = segments,
                    selectedIndex = state.selectedIndex,
                )
                Thumb(state = state)
                VisualSegments(
                    enabled = enabled,
                    segments = segments,
                    selectedIndex = state.selectedIndex,
                    size = size,
                    state = state,
                    width = width,
                )
            },
            measurePolicy = { measurables, constraints ->
                val backgroundMeasurable = measurables[0]
                val thumbMeasurable = measurables[1]
                val segmentsMeasurable = measurables[2]
                val segmentsPlaceable = segmentsMeasurable.measure(constraints)
                val segmentWidth = segmentsPlaceable.width / segments.size
                val thumbPaddingPx = padding.toPx().toInt()
                val thumbPlaceable = thumbMeasurable.measure(
                    constraints = Constraints.fixed(
                        width = segmentWidth,
                        height = (segmentsPlaceable.height - (thumbPaddingPx * 2)).coerceAtLeast(0),
                    ),
                )
                val backgroundPlaceable = backgroundMeasurable.measure(
                    constraints = Constraints.fixed(
                        width = segmentsPlaceable.width,
                        height = segmentsPlaceable.height,
                    ),
                )
                layout(width = segmentsPlaceable.width, height = segmentsPlaceable.height) {
                    // Placement order sets the stacking. The interactive row goes first, the thumb
                    // next, and the label row last, so the labels sit above the thumb.
                    backgroundPlaceable.placeRelative(IntOffset.Zero)
                    // The thumb is one segment wide, so offset is scaled by that width. For
                    // example, an offset of 2 with a width of 100 gives 200. placeRelative mirrors
                    // this in RTL.
                    val offsetX = (thumbPlaceable.width * offset).toInt()
                    // The first and last positions are moved inward by the thumb padding so the
                    // thumb keeps a gap from the outer edges. Middle positions are not shifted.
                    // With 2 to 4 segments, index 0 is never the last index.
                    val thumbX = when (state.selectedIndex) {
                        0 -> offsetX + thumbPaddingPx
                        segments.lastIndex -> offsetX - thumbPaddingPx
                        else -> offsetX
                    }
                    // The thumb's height was reduced by twice the padding, so this offset centres
                    // it vertically. For example, a 48 px row with 4 px padding gives a 40 px
                    // thumb placed at y = 4.
                    val thumbY = thumbPaddingPx
                    thumbPlaceable.placeRelative(IntOffset(thumbX, thumbY))
                    segmentsPlaceable.placeRelative(IntOffset.Zero)
                }
            },
        )
    }
}

/**
 * Calls remember with no keys, so the state keeps its first initialIndex and padding even if later
 * arguments change.
 */
@Composable
private fun rememberSegmentedControlState(
    initialIndex: Int,
    horizontalPadding: Dp,
): SegmentedControlState = remember { SegmentedControlState(initialIndex, horizontalPadding) }

/**
 * Lays out one equal-weight, clipped, empty box per segment. Each box carries the radio-button
 * semantics, the test tag, and the click that selects it. It is measured at the label row's exact
 * size and sits beneath the labels.
 */
@Composable
private fun InteractiveSegments(
    enabled: Boolean,
    onSelectedIndexChange: (Int) -> Unit,
    segments: List<SegmentedControlSegment>,
    selectedIndex: Int,
) {
    // content
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top,
        content = {
            segments.forEachIndexed { index, segment ->
                val interactionSource = segment.interactionSource ?: remember {
                    MutableInteractionSource()
                }
                var segmentModifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(PieSegmentedControlTokens.shape)
                // The selected segment, and every segment while disabled, gets no click handler or
                // ripple, but it still reports radio semantics.
                if (index != selectedIndex && enabled) {
                    segmentModifier = segmentModifier.clickable(
                        interactionSource = interactionSource,
                        indication = ripple(),
                        onClick = { onSelectedIndexChange(index) },
                    )
                }
                Box(
                    modifier = segmentModifier
                        .radioButton(enabled, segment.label, index == selectedIndex)
                        .testTag(tag = with(KeyBuilder) { "Pie::SegmentedControl::Segment".formatKey(index) }),
                )
            }
        },
    )
}

/**
 * Draws the visible segment contents in a row with equal weights. With SizeMode.Fixed, the row
 * takes its maximum intrinsic width, so each segment is as wide as the widest content needs. Other
 * modes follow the incoming constraints.
 */
@Composable
private fun VisualSegments(
    enabled: Boolean,
    segments: List<SegmentedControlSegment>,
    selectedIndex: Int,
    size: TooltipSize,
    state: SegmentedControlState,
    width: SizeMode,
) {
    // content
    Row(
        modifier = if (width != SizeMode.Fixed) Modifier
        else Modifier.width(intrinsicSize = IntrinsicSize.Max),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            segments.forEachIndexed { index, segment ->
                Segment(
                    enabled = enabled,
                    index = index,
                    segment = segment,
                    selected = index == selectedIndex,
                    size = size,
                    state = state,
                    modifier = Modifier.weight(1f),
                )
            }
        },
    )
}

/**
 * Draws the selection thumb with the thumb color and the shared shape, using an elevation taken
 * from state.isPressed. Its size comes from the fixed constraints set by the parent's measure
 * policy.
 */
@Composable
private fun Thumb(state: SegmentedControlState) {

    // variables
    val tokens = PieSegmentedControlTokens
    val thumbElevation = tokens.thumbElevation(state.isPressed)
    val thumbColor = tokens.colors.thumbColor().value
    val shape = tokens.shape

    // content
    Box(
        modifier = Modifier.elevate(
            elevation = thumbElevation,
            brush = SolidColor(thumbColor),
            shape = shape,
        ),
    )
}

/**
 * Draws one segment's icon and label. The horizontal padding comes from the shared indicator
 * width, but is never less than minPadding. The icon appears only while the indicator state is
 * expanded, and maxLines and overflow for the label are read from that same state.
 */
@Composable
private fun Segment(
    enabled: Boolean,
    index: Int,
    segment: SegmentedControlSegment,
    selected: Boolean,
    size: TooltipSize,
    state: SegmentedControlState,
    modifier: Modifier = Modifier,
) {

    // variables
    val tokens = PieSegmentedControlTokens
    val colors = tokens.colors

    // content
    Row(
        modifier = modifier
            .clip(shape = tokens.shape)
            .padding(
                horizontal = state.indicatorState.getWidth().coerceAtLeast(tokens.minPadding),
                vertical = tokens.contentVerticalPadding(size),
            ),
        horizontalArrangement = Arrangement.spacedBy(tokens.contentSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            if (state.indicatorState.isExpanded) {
                val icon = segment.icon
                if (icon != null) {
                    val iconModifier = Modifier
                        .size(tokens.iconSize)
                        .hideFromAccessibilityIf(true)
                        .testTag(tag = with(KeyBuilder) { "Pie::SegmentedControl::Icon".formatKey(index) })
                    // The icon is tinted from the selected and enabled flags, so it matches the
                    // label color.
                    Icon(
                        icon.tint(colors.iconColor(selected = selected, enabled = enabled).value),
                        iconModifier,
                    )
                }
            }
            Text(
                modifier = Modifier
                    .hideFromAccessibilityIf(true)
                    .testTag(tag = with(KeyBuilder) { "Pie::SegmentedControl::Label".formatKey(index) }),
                color = colors.textColor(
                    selected = selected,
                    enabled = enabled
                ).value,
                maxLines = state.indicatorState.getMaxLines(segment.label),
                style = tokens.contentTextStyle(selected, size),
                text = segment.label,
                textAlign = TextAlign.Center,
                overflow = state.indicatorState.getOverflow(segment.label),
                onTextLayout = { textLayoutResult ->
                    val lineCount = textLayoutResult.lineCount
                    if (lineCount > 1) {
                        // indicatorState is shared by every segment, so one label that wraps calls
                        // collapse on the state that all segments read, including the isExpanded
                        // check that shows icons.
                        state.indicatorState.collapse()
                    }
                },
            )
        },
    )
}

/**
 * Preview of a two-segment control with fixed width inside JetTheme. Its selection callback does
 * nothing.
 */
@Preview
@Composable
private fun PieSegmentedControlPreview() {
    JetTheme {
        PieSegmentedControl(
            onSelectedIndexChange = {},
            segments = listOf(
                SegmentedControlSegment(label = "First"),
                SegmentedControlSegment(label = "Second"),
            ),
            width = SizeMode.Fixed,
        )
    }
}
