/*
 * Wraps the measurer with the measurables and placeable map it was built with; invoking it with a
 * placement scope forwards all three to q in one call.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.m0_2

// Places the measured children through the constraint measurer.
private class ApplyPlacementLambda(private val measurer: m0_2, private val measurables: List<Measurable>, private val placeableMap: Map<Any, Placeable?>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = measurer.q(scope, measurables, placeableMap)
}
