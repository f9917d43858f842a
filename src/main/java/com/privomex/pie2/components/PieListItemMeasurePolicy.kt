package com.privomex.pie2.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.m0_2
import androidx.constraintlayout.compose.r_2

/**
 * Custom [MeasurePolicy] that measures the children through [measurer] with [constraintSet].
 *
 * On every measure pass it reads [contentTracker] and [remeasureRequesterState] so that
 * the pass is re-run whenever either of them changes.
 * The layout result routes all child placements through [PlacementBlock].
 */
internal class PieListItemMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: m0_2,
    private val constraintSet: r_2,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // LinkedHashMap keeps insertion order, so iterating placeables follows the order entries
        // were added.
        val placeables = LinkedHashMap<Measurable, Placeable>()
        // Reading the state here subscribes this measure pass to it, so a change written from
        // composition re-runs measurement.
        contentTracker.value
        val measuredSize = measurer.r(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )
        // Read after measuring, so a toggle from the helpers-changed callback also invalidates
        // this pass.
        remeasureRequesterState.value
        return layout(
            width = measuredSize.width,
            height = measuredSize.height,
            placementBlock = PlacementBlock(
                measurer = measurer,
                measurables = measurables,
                placeableMap = placeables
            )
        )
    }
}
