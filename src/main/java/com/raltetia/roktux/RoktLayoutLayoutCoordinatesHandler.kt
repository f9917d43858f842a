/*
 * Marks the layout interactive once it is positioned; the coordinates are ignored, so any
 * placement counts.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

private class RoktLayoutLayoutCoordinatesHandler(
    private val isLayoutInteractive: MutableState<Boolean>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        isLayoutInteractive.value = true
    }
}
