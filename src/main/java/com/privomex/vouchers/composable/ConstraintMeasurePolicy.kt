/*
 * Measure policy for a constraint layout. On each pass it starts an empty placeable map and hands
 * it to measurer.r with the incoming constraints, layout direction, constraint set, children and
 * optimization level. It sizes the layout from the width and height pair that comes back. During
 * placement it calls measurer.q with that same map, so both calls share one map per pass. It reads
 * two states while measuring, so a change to either of them brings a new pass.
 */
package com.privomex.vouchers.composable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.m0_2
import androidx.constraintlayout.compose.r_2

internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: m0_2,
    private val constraintSet: r_2,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeables: MutableMap<Measurable, Placeable> = mutableMapOf()
        // Reading the state makes content changes trigger a new measure pass
        contentTracker.value
        val (width, height) = measurer.r(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )
        // Reading this flag inside measure means each toggle by RemeasureRequestAction invalidates
        // this measure and forces it to run again.
        remeasureRequesterState.value
        return layout(
            width,
            height
        ) {
            measurer.q(
                this,
                measurables,
                placeables
            )
        }
    }
}
