/*
 * Implements an adaptive two-pane row that falls back to a column. FlexyLayout emits the start
 * then the end slot's content into one Layout and passes its parameters to a FlexyMeasurePolicy,
 * which the composable rebuilds on every recomposition. In measure, the policy splits the width by
 * weight, queries each pane's max intrinsic height at its share, and compares the taller result
 * with the threshold in pixels. It then measures the panes for the chosen arrangement and
 * delegates positioning to small PlacementScope helpers.
 */
package com.renvalio.widgets.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.max
import app.theme3.AppTheme

/**
 * A two-pane layout composable that switches between horizontal and vertical arrangement
 * based on available vertical space.
 *
 * The panes are placed side by side when the taller of their max intrinsic heights, at the
 * width each pane would get, fits within [threshold]. Otherwise the layout stacks them vertically.
 */
@Composable
public fun FlexyLayout(
    startSlot: FlexySlot,
    endSlot: FlexySlot,
    threshold: Dp,
    modifier: Modifier = Modifier,
    horizontalSpacing: Dp = AppTheme.spacings.horizontalSpacing,
    verticalSpacing: Dp = AppTheme.spacings.verticalSpacing,
) {
    // The policy captures the current slot weights, threshold and spacings, so changes to any of
    // them reach measurement through this new instance.
    val measurePolicy = FlexyMeasurePolicy(
        startSlot = startSlot,
        endSlot = endSlot,
        threshold = threshold,
        horizontalSpacing = horizontalSpacing,
        verticalSpacing = verticalSpacing,
    )

    // Measurables follow emission order, so start content comes before end content.
    Layout(
        content = {
            startSlot.content?.invoke()
            endSlot.content?.invoke()
        },
        modifier = modifier.fillMaxWidth(),
        measurePolicy = measurePolicy,
    )
}

private class FlexyMeasurePolicy(
    private val startSlot: FlexySlot,
    private val endSlot: FlexySlot,
    private val threshold: Dp,
    private val horizontalSpacing: Dp,
    private val verticalSpacing: Dp,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val firstMeasurable = measurables.getOrNull(0)
        val secondMeasurable = measurables.getOrNull(1)
        // The reported width is always the incoming max width, whatever the children measure to.
        val width = constraints.maxWidth

        // A lone child gets the parent's constraints unchanged, and the layout takes that child's
        // height.
        if (firstMeasurable != null && secondMeasurable == null) {
            val item = firstMeasurable.measure(constraints)
            return layout(width, item.height) {
                placeFirstOnly(item)
            }
        }

        if (firstMeasurable == null && secondMeasurable != null) {
            val item = secondMeasurable.measure(constraints)
            return layout(width, item.height) {
                placeSecondOnly(item)
            }
        }

        if (firstMeasurable != null && secondMeasurable != null) {
            val thresholdPx = threshold.roundToPx()
            val horizontalSpacingPx = horizontalSpacing.roundToPx()

            // Spacing is subtracted once between the panes and clamped so a narrow parent never
            // yields a negative width.
            val availableWidth = max(width - horizontalSpacingPx, 0)
            val totalWeight = startSlot.weight + endSlot.weight

            // With width 1000, spacing 16 and weights 1 and 2, availableWidth is 984, giving 328
            // and 656. Truncation to Int can leave a pixel unused, for example weights 1 and 1
            // over 985 give 492 twice.
            val (startWidth, endWidth) = if (totalWeight > 0f) {
                val startWidthCalculated = max(
                    ((startSlot.weight / totalWeight) * availableWidth).toInt(), 0
                )

                when {
                    // A start weight of zero or less hands the whole width to the end pane, and
                    // the next case does the reverse.
                    startSlot.weight <= 0f -> 0 to availableWidth
                    endSlot.weight <= 0f -> availableWidth to 0
                    else -> startWidthCalculated to max(
                        (availableWidth * (endSlot.weight / totalWeight)).toInt(), 0
                    )
                }
            } else {
                // This covers weights summing to zero or less; an odd width gives the extra pixel
                // to the end pane, so 985 splits into 492 and 493.
                val halfWidth = max(availableWidth / 2, 0)
                val restWidth = max(availableWidth - halfWidth, 0)
                halfWidth to restWidth
            }

            // Heights are asked at the exact widths the panes would get side by side, so wrapping
            // text is accounted for.
            val maxIntrinsicHeight = max(
                firstMeasurable.maxIntrinsicHeight(startWidth),
                secondMeasurable.maxIntrinsicHeight(endWidth)
            )

            // For example, a threshold of 48dp at density 2 is 96px, so a taller intrinsic height
            // of 90 keeps the row.
            if (maxIntrinsicHeight <= thresholdPx) {
                // fixedWidth leaves the height unbounded, so each pane takes its natural height at
                // its share.
                val startPlaceable = firstMeasurable.measure(
                    Constraints.fixedWidth(startWidth)
                )
                val endPlaceable = secondMeasurable.measure(
                    Constraints.fixedWidth(endWidth)
                )
                val finalHeight = max(startPlaceable.height, endPlaceable.height)
                return layout(width, finalHeight) {
                    placeHorizontally(
                        startPlaceable,
                        horizontalSpacingPx,
                        endPlaceable
                    )
                }
            } else {
                val verticalSpacingPx = verticalSpacing.roundToPx()
                // Dropping the minimums lets each stacked pane wrap its content while keeping the
                // parent's maximum bounds.
                val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                val startPlaceable = firstMeasurable.measure(childConstraints)
                val endPlaceable = secondMeasurable.measure(childConstraints)
                // The column height is both pane heights plus one vertical gap.
                val finalHeight =
                    startPlaceable.height + verticalSpacingPx + endPlaceable.height

                return layout(width, finalHeight) {
                    placeVertically(
                        startPlaceable,
                        verticalSpacingPx,
                        endPlaceable
                    )
                }
            }
        }

        // With no measurables the layout keeps the full width but has zero height.
        return layout(width, 0) {
            placeNothing()
        }
    }

    private fun Placeable.PlacementScope.placeFirstOnly(startPlaceable: Placeable) {
        startPlaceable.placeRelative(0, 0)
    }

    private fun Placeable.PlacementScope.placeSecondOnly(endPlaceable: Placeable) {
        endPlaceable.placeRelative(0, 0)
    }

    private fun Placeable.PlacementScope.placeHorizontally(
        startPlaceable: Placeable,
        horizontalSpacingPx: Int,
        endPlaceable: Placeable
    ) {
        startPlaceable.placeRelative(0, 0)
        // The end pane starts after the start pane's measured width plus the gap; placeRelative
        // mirrors both positions in right-to-left layouts.
        endPlaceable.placeRelative(startPlaceable.width + horizontalSpacingPx, 0)
    }

    private fun Placeable.PlacementScope.placeVertically(
        startPlaceable: Placeable,
        verticalSpacingPx: Int,
        endPlaceable: Placeable
    ) {
        startPlaceable.placeRelative(0, 0)
        // The end pane sits one gap below the start pane's measured height.
        endPlaceable.placeRelative(0, startPlaceable.height + verticalSpacingPx)
    }

    private fun Placeable.PlacementScope.placeNothing() {
        // No-op: there are no measurables to place.
    }
}
