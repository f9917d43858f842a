/*
 * Lets a placement step be passed where a placement-scope function is expected: each invocation
 * hands the scope, the measurables and the placeable map to the measurer's q.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.m0_2

// Places the measured children through the constraint measurer.
private class ApplyLayoutLambda(private val measurer: m0_2, private val measurables: List<Measurable>, private val placeableMap: Map<Any, Placeable?>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = measurer.q(scope, measurables, placeableMap)
}
