/*
 * Follows the same measure flow as ConstraintMeasurePolicy, step for step, under a second class
 * name. The sizing call to the measurer receives the constraints, layout direction, constraint
 * set, optimization level, children and a fresh map, and its result sets the layout's width and
 * height. Placement calls the measurer again with that map. Both states are read inside measure,
 * so Compose repeats the pass when either one changes.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.m0_2
import androidx.constraintlayout.compose.r_2

class SecondaryConstraintMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: m0_2,
    private val constraintSet: r_2,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<*>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val mutableMapMeasurables = mutableMapOf<Measurable, Placeable>()

        // Read the contentTrackerState
        contentTracker.value
        val size =
            measurer.r(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                mutableMapMeasurables,
                optimizationLevel,
            )

        // Read the remeasureRequester state
        remeasureRequesterState.value
        // remeasureRequesterState is read after sizing but still within measure, so its changes
        // also invalidate this layout.
        return layout(size.width, size.height) {
            measurer.q(this, measurables, mutableMapMeasurables)
        }
    }
}
