/*
 * Contract for computing gap info from density, layout direction and optional coordinates;
 * implementations may return null.
 */
package layout.gap

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface GapProvider {

    fun resolveGap(
        density: Density,
        layoutDirection: LayoutDirection,
        layoutCoordinates: LayoutCoordinates?
    ): GapInfo?
}
