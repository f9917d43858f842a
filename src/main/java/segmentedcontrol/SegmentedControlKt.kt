/*
 * Draws a one- or two-segment selector on a rounded track, with a thumb that slides under the
 * selected segment. The public composable works out the selection from its arguments and stores
 * index, count and a click mapping in a remembered VariableWidthSegmentedControlState. It then
 * lays out two children with a custom measure policy, the thumb first and the segment row second.
 * The policy feeds the measured row width back into that state and reads the thumb's width from
 * it. Each segment is sized by weight, the selected one taking the larger share, and shows its
 * title text, plus any subtitle, only while selected.
 */
package segmentedcontrol

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.ui.surface
import app.theme3.JetThemeValues

/**
 * Fixed height of the control when it fills the available width; the variable-width mode wraps its
 * height instead.
 */
private val MinSegmentHeight: Dp = 44.dp

/**
 * Square size for every segment icon, in both the title-only layout and the subtitle layout.
 */
private val IconSize: Dp = 16.dp

/**
 * Shows firstSegment alone, or firstSegment and buttonTwo as a two-way choice. The parameter three
 * is only read to decide which of the two is selected, and onSegmentSelected receives the
 * SegmentData of a clicked segment.
 */
@Composable
public fun JetSegmentedControlWithVariableWidth(
    firstSegment: SegmentData,
    modifier: Modifier = Modifier,
    buttonTwo: SegmentData? = null,
    three: SegmentData? = null,
    onSegmentSelected: ((SegmentData) -> Unit)? = null,
    isEnabled: Boolean = true,
    useVariableWidth: Boolean = false,
    topVariant: SegmentedControlVariant = SegmentedControlVariant.NONE,
    bottomVariant: SegmentedControlVariant = SegmentedControlVariant.NONE,
) {
    // Remembered across recompositions, so the widths measured in the layout pass and the click
    // mapping live on one object; the fields set below are overwritten from the arguments on every
    // recomposition.
    val state = remember { VariableWidthSegmentedControlState() }
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Set to whether the layout direction is right-to-left, refreshed on each recomposition.
    state.pressed = isRtl
    // One position when there is no second segment, otherwise two.
    val positions = if (buttonTwo == null) 1 else 2
    state.segmentCount = positions
    if (buttonTwo != null) {
        // Selection is derived here, not stored: index 0 only when the first segment's title
        // equals the title of three, otherwise 1. When three is null the comparison is made
        // against null.
        state.selectedIndex = if (firstSegment.title == three?.title) 0 else 1
        // Maps a clicked index to its data: 0 to firstSegment, any other index to buttonTwo. A
        // click does not change selectedIndex here; the highlight moves only when the caller
        // recomposes with arguments that change the title match above. With no second segment no
        // mapping is set.
        state.onSelected =
            remember(firstSegment, onSegmentSelected, buttonTwo) {
                { index: Int ->
                    onSegmentSelected?.invoke(if (index == 0) firstSegment else buttonTwo)
                }
            }
    }
    val buttonColorProvider = SegmentedDefaults.colors()
    val trackColor = buttonColorProvider.trackColor(isEnabled).value
    // Animates the index as a float, so during a change the thumb position is interpolated between
    // 0 and 1.
    val selectedIndex = animateFloatAsState(state.selectedIndex.toFloat())
    // state.modifier is applied only while enabled; a disabled control gets none of it.
    val itemModifier = if (isEnabled) state.modifier else Modifier
    val widthModifier =
        if (useVariableWidth) {
            Modifier.wrapContentHeight().wrapContentWidth()
        } else {
            Modifier.fillMaxWidth().height(MinSegmentHeight)
        }
    // The thumb gets the width of the selected segment and slides along with the animated index.
    val measurePolicy =
        remember(selectedIndex, useVariableWidth) {
            // The placement block reads selectedIndex.value, so animation frames re-run placement
            // only; this policy object is re-created only when the remember keys change.
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints,
                ): MeasureResult {
                    // Children arrive in the order the Layout content emits them: the thumb at 0
                    // and the segment row at 1.
                    val thumbMeasurable = measurables[0]
                    val segmentsMeasurable = measurables[1]
                    // The row is measured first, with the incoming constraints, because the
                    // thumb's size depends on the row's width and height.
                    val segmentsPlaceable = segmentsMeasurable.measure(constraints)
                    // Hands the measured row width to the state before segmentWidths is read on
                    // the next line.
                    state.updateSegmentWidths(segmentsPlaceable.width, useVariableWidth)
                    // The row carries state.selectedIndex as its layoutId, so this picks the width
                    // stored for the selected segment.
                    val thumbWidth = state.segmentWidths[segmentsMeasurable.layoutId as Int]
                    // Fixed constraints force the thumb to exactly that width and the row's full
                    // height, since Thumb sets no size of its own.
                    val thumbPlaceable =
                        thumbMeasurable.measure(Constraints.fixed(thumbWidth, segmentsPlaceable.height))
                    // The control takes the row's size, so the thumb never enlarges it.
                    return layout(segmentsPlaceable.width, segmentsPlaceable.height) {
                        // x runs from 0 at index 0 to rowWidth minus thumbWidth at index 1,
                        // putting the thumb flush with the start or end edge. Example: a 300px row
                        // with a 240px thumb gives x = 0, then 30 halfway through the animation,
                        // then 60. placeRelative mirrors the offset in right-to-left layouts.
                        thumbPlaceable.placeRelative(
                            (selectedIndex.value * (segmentsPlaceable.width - thumbWidth)).toInt(),
                            0,
                        )
                        // Placed after the thumb so the segments draw on top of it.
                        segmentsPlaceable.placeRelative(IntOffset.Zero)
                    }
                }
            }
        }
    // Emission order here must match the indices read in the measure policy. The track background
    // covers the full bounds before the BorderWidth padding, so it shows as a rim around the thumb
    // and the segments.
    Layout(
        content = {
            Thumb(isEnabled)
            Segments(
                state,
                isEnabled,
                useVariableWidth,
                firstSegment,
                buttonTwo,
                topVariant,
                bottomVariant,
            )
        },
        modifier =
            widthModifier
                .then(itemModifier)
                .background(trackColor, SegmentedDefaults.Shape)
                .padding(SegmentedDefaults.BorderWidth)
                .then(modifier),
        measurePolicy = measurePolicy,
    )
}

/**
 * Lays out the segment row and gives everything inside it a medium-weight default text style.
 */
@Composable
private fun Segments(
    state: VariableWidthSegmentedControlState,
    isEnabled: Boolean,
    useVariableWidth: Boolean,
    selectionButton: SegmentData,
    unSelectionButton: SegmentData?,
    topVariant: SegmentedControlVariant,
    bottomVariant: SegmentedControlVariant,
) {
    CompositionLocalProvider(LocalTextStyle provides TextStyle(fontWeight = FontWeight.Medium)) {
        // selectableGroup is added only in the two-segment case. layoutId passes the current
        // selected index to the parent measure policy, and BorderWidth spacing separates the
        // segments.
        Row(
            modifier =
                (
                    if (useVariableWidth) {
                        Modifier.wrapContentWidth()
                    } else {
                        Modifier.fillMaxWidth()
                    }
                ).then(
                    if (unSelectionButton != null) {
                        Modifier.selectableGroup()
                    } else {
                        Modifier
                    },
                ).testTag("segment_row_tag")
                    .layoutId(state.selectedIndex),
            horizontalArrangement = Arrangement.spacedBy(SegmentedDefaults.BorderWidth),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no second segment, a single always-selected segment is shown and no click
            // handler is attached.
            if (unSelectionButton == null) {
                Segment(selectionButton, isEnabled)
            } else {
                // Indices 0 and 1 are used for the selection and focus checks and for the click,
                // which goes through state.onSelected to the mapping set in the public composable.
                ComplexSegment(
                    segment = selectionButton,
                    isEnabled = isEnabled,
                    isSelected = state.selectedIndex == 0,
                    isFocused = state.focusedIndex == 0,
                    useVariableWidth = useVariableWidth,
                    onSegmentSelected = { state.onSelected(0) },
                    nodeTag = "first_segment_node_tag",
                    imageTag = "first_segment_image_tag",
                    topVariant,
                    bottomVariant,
                )
                ComplexSegment(
                    segment = unSelectionButton,
                    isEnabled = isEnabled,
                    isSelected = state.selectedIndex == 1,
                    isFocused = state.focusedIndex == 1,
                    useVariableWidth = useVariableWidth,
                    onSegmentSelected = { state.onSelected(1) },
                    nodeTag = "second_segment_node_tag",
                    imageTag = "second_segment_image_tag",
                    topVariant,
                    bottomVariant,
                )
            }
        }
    }
}

/**
 * Draws one of the two clickable segments, sized by weight and exposed to accessibility as a
 * selectable button.
 */
@Composable
private fun RowScope.ComplexSegment(
    segment: SegmentData,
    isEnabled: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    useVariableWidth: Boolean,
    onSegmentSelected: () -> Unit,
    nodeTag: String,
    imageTag: String,
    topVariant: SegmentedControlVariant,
    bottomVariant: SegmentedControlVariant,
) {
    // While enabled, an unselected segment that is focused fades to the disabled alpha.
    val alpha =
        if (isEnabled) {
            animateFloatAsState(
                if (!isSelected && isFocused) SegmentedDefaults.DisabledAlpha else 1f,
            ).value
        } else {
            // Disabled segments keep full opacity; the enabled flag instead changes the colors
            // chosen by the content composables.
            1f
        }
    // The two weights always sum to 1. In fill mode the selected segment takes 80% of the row
    // space left after spacing and the other segment takes 20%; with variable width the split is
    // 72 to 28.
    Box(
        modifier =
            Modifier
                .weight(if (isSelected) getPrimaryWidthFraction(useVariableWidth) else getSecondaryWidthFraction(useVariableWidth))
                .then(
                    Modifier.semantics(mergeDescendants = true) {
                        // mergeDescendants folds the icon and texts into one node, and the custom
                        // click action returns true to report that it handled the click.
                        selected = isSelected
                        role = Role.Button
                        this.onClick { onSegmentSelected(); true }
                    },
                ).alpha(alpha)
                .wrapContentWidth()
                .testTag(nodeTag),
    ) {
        // A null or blank subtitle selects the icon-and-title layout; only that layout receives
        // the top and bottom variants.
        if (segment.subtitle.isNullOrBlank()) {
            SegmentIconAndText(segment, isSelected, isEnabled, imageTag, topVariant, bottomVariant)
        } else {
            SegmentIconWithTextAndSubtitle(segment, isSelected, isEnabled, imageTag)
        }
    }
}

/**
 * Draws the lone segment of a one-segment control. It fills the row and is always reported and
 * rendered as selected, with no click action.
 */
@Composable
private fun RowScope.Segment(
    segment: SegmentData,
    isEnabled: Boolean,
) {
    Box(
        modifier =
            Modifier
                .weight(1f)
                .then(
                    Modifier.semantics(mergeDescendants = true) {
                        // Marked selected with a fixed state description, since there is nothing
                        // else to choose.
                        selected = true
                        stateDescription = "selected"
                    },
                ).alpha(1f)
                .wrapContentWidth()
                .testTag("single_node_tag"),
    ) {
        // isSelected is passed as true, so the title text is always shown and the icon gets no
        // content description.
        if (segment.subtitle.isNullOrBlank()) {
            SegmentIconAndText(segment, true, isEnabled, "first_segment_image_tag")
        } else {
            SegmentIconWithTextAndSubtitle(segment, true, isEnabled, "first_segment_image_tag")
        }
    }
}

/**
 * Draws the icon followed, for the selected segment only, by its title in the small text style.
 * The contentDescription parameter becomes the icon's test tag, not its accessibility text.
 */
@Composable
private fun SegmentIconAndText(
    segment: SegmentData,
    isSelected: Boolean,
    isEnabled: Boolean,
    contentDescription: String,
    topVariant: SegmentedControlVariant = SegmentedControlVariant.NONE,
    bottomVariant: SegmentedControlVariant = SegmentedControlVariant.NONE,
) {
    val buttonColorProvider = SegmentedDefaults.colors()
    val icon = ImageVector.vectorResource(id = segment.iconResId)
    val iconTint = buttonColorProvider.iconColor(isEnabled, isSelected).value
    val textColor = buttonColorProvider.textColor(isEnabled, isSelected).value
    // 8dp of horizontal padding; the vertical padding comes from the two variants, which default
    // to none.
    Row(
        modifier =
            Modifier
                .padding(
                    PaddingValues(
                        start = 8.dp,
                        top = topVariant.dp(),
                        end = 8.dp,
                        bottom = bottomVariant.dp(),
                    ),
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 4dp spacers sit on both sides of the icon, so an unselected segment shows only the icon
        // with 4dp on each side.
        Spacer(Modifier.width(4.dp))
        // When selected, the title is drawn as text, so the icon carries no description; when
        // unselected, no text is drawn and the title becomes the icon's description.
        Image(
            painter = rememberVectorPainter(icon),
            contentDescription = if (isSelected) null else segment.title,
            modifier = Modifier.size(IconSize).testTag(contentDescription),
            colorFilter = ColorFilter.tint(iconTint),
        )
        Spacer(Modifier.width(4.dp))
        if (isSelected) {
            Text(
                text = segment.title,
                color = textColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SegmentedDefaults.textStyles(SegmentedSize.SMALL, true, segment),
            )
        }
    }
}

/**
 * Draws the icon and, only when selected, a title in the large text style above the subtitle. This
 * layout applies no padding, unlike the title-only one.
 */
@Composable
private fun SegmentIconWithTextAndSubtitle(
    segment: SegmentData,
    isSelected: Boolean,
    isEnabled: Boolean,
    contentDescription: String,
) {
    val buttonColorProvider = SegmentedDefaults.colors()
    val icon = ImageVector.vectorResource(id = segment.iconResId)
    val iconTint = buttonColorProvider.iconColor(isEnabled, isSelected).value
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = rememberVectorPainter(icon),
            contentDescription = if (isSelected) null else segment.title,
            modifier = Modifier.size(IconSize).testTag(contentDescription),
            colorFilter = ColorFilter.tint(iconTint),
        )
        if (isSelected) {
            val textColor = buttonColorProvider.textColor(isEnabled, true).value
            // The cast relies on both callers taking this path only when subtitle is neither null
            // nor blank.
            val subtitle = segment.subtitle as String
            val subtitleTextColor =
                buttonColorProvider.subtitleTextColor(isEnabled).value
            // A 10dp gap between the icon and the text column, wider than the 4dp used in the
            // title-only layout.
            Spacer(Modifier.width(10.dp))
            Column(
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = segment.title,
                    color = textColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = SegmentedDefaults.textStyles(SegmentedSize.LARGE, true, segment),
                )
                Text(
                    text = subtitle,
                    modifier = Modifier.testTag("subtitle_tag"),
                    color = subtitleTextColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = SegmentedDefaults.subtitleTextStyle(),
                )
            }
        }
    }
}

/**
 * Draws the elevated, rounded thumb in the enabled or disabled thumb color; the parent measure
 * policy fixes its size.
 */
@Composable
private fun Thumb(isEnabled: Boolean) {
    val buttonColorProvider = SegmentedDefaults.colors()
    val thumbColor = buttonColorProvider.thumbColor(isEnabled).value
    Box(
        modifier =
            Modifier
                .surface(
                    elevation = SegmentedDefaults.shadowElevation,
                    color = thumbColor,
                    shape = SegmentedDefaults.Shape,
                ).testTag("thumb_tag"),
    )
}

/**
 * Maps a variant to vertical padding from the theme spacings: REGULAR to small and NONE to none.
 * It is composable because it reads theme values.
 */
@Composable
private fun SegmentedControlVariant.dp(): Dp =
    when (this) {
        SegmentedControlVariant.REGULAR -> JetThemeValues.spacings.small
        SegmentedControlVariant.NONE -> JetThemeValues.spacings.none
    }

/**
 * Weight of the selected segment. It pairs with getSecondaryWidthFraction so that both modes sum
 * to 1: 0.72 plus 0.28, and 0.8 plus 0.2.
 */
internal fun getPrimaryWidthFraction(useVariableWidth: Boolean) =
    if (useVariableWidth) {
        0.72f
    } else {
        0.8f
    }

/**
 * Weight of the unselected segment, the complement of the primary fraction in each mode.
 */
internal fun getSecondaryWidthFraction(useVariableWidth: Boolean) =
    if (useVariableWidth) {
        0.28f
    } else {
        0.2f
    }
