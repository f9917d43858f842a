package com.privomex.pie2.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.m0_2

/**
 * Places each measured child at its constraint-solved position inside the parent layer.
 *
 * This block forwards every measurable/placeable pair to the measurer so it can apply the
 * computed offsets.
 */
internal class PlacementBlock(
    private val measurer: m0_2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {

    /**
     * placeableMap is the map passed to measurer.r in the same measure pass, so placement sees the
     * placeables produced there.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.q(scope, measurables, placeableMap)
    }
}
