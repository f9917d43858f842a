/*
 * A placement callback. When the layout places its children, it passes the placement scope, the
 * measurables and their measured placeables straight to the measurer's q method.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class PlacementBlock(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable?>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.q(scope, measurables, placeableMap)
    }
}
