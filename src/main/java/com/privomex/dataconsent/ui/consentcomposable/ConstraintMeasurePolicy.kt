/*
 * Measures a constraint layout by handing the incoming constraints, layout direction, constraint
 * set, optimization level and children to the measurer. The width and height that call returns
 * become the layout size. A second measurer call then runs inside the placement block with the
 * same children and map. Because both MutableStates are read during measurement, Compose records
 * them, and a change to either one triggers a new measure pass.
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

class ConstraintMeasurePolicy(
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
        // A new map is created on each pass, and the same instance is given to both measurer
        // calls.
        val mutableMapMeasurables = mutableMapOf<Measurable, Placeable>()

        // Read the contentTracker state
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
        return layout(size.width, size.height) {
            measurer.q(this, measurables, mutableMapMeasurables)
        }
    }
}
