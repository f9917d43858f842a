package com.privomex.pie2.components

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.m0_2

// Lays out the measured children through the measurer.
class PlacementBlock(
    private val measurer: m0_2,
    private val measurables: List<*>,
    private val placeableMap: Map<*, *>,
) : (Placeable.PlacementScope) -> Unit {

    /**
     * Implementing the function type lets an instance be passed directly where a placement block
     * is expected.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.q(scope, measurables, placeableMap)
    }
}
