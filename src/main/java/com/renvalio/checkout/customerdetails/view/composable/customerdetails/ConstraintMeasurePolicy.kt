/*
 * Measures children by passing the incoming constraints, layout direction, constraintSet, the
 * children, an empty placeableMap and optimizationLevel to measurer.r, and sizes the layout to the
 * width and height that call returns. The same map is then handed to measurer.q during placement,
 * so placement depends on the measure pass that filled it. Reading both MutableState values inside
 * measure subscribes this pass to them.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.m0_2
import androidx.constraintlayout.compose.r_2
import function.Lambda1

class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: m0_2,
    private val constraintSet: r_2,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        list: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Holds the very map instance built below, so placement sees the entries from this measure
        // pass.
        class PlacementLambda(
            private val measurer: m0_2,
            private val measurables: List<Measurable>,
            private val placeableMap: Map<Measurable, Placeable>
        ) : Lambda1<Placeable.PlacementScope, Unit> {
            override fun invoke(p1: Placeable.PlacementScope) {
                measurer.q(p1, measurables, placeableMap)
            }
        }

        val placeableMap: MutableMap<Measurable, Placeable> = LinkedHashMap()
        contentTracker.value // read so that content changes trigger a re-measure
        val layoutSize = measurer.r(
            constraints,
            layoutDirection,
            constraintSet,
            list,
            placeableMap,
            optimizationLevel
        )
        // RemeasureToggleAction flips this state, so each toggle schedules another measure of this
        // layout.
        remeasureRequesterState.value // re-measure when requested
        return layout(layoutSize.width, layoutSize.height, placementBlock = PlacementLambda(measurer, list, placeableMap))
    }
}
