/*
 * Takes the same inputs as GapProvider, but the return type requires a GapInfo, never null.
 */
package layout.gap

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface GapResolver {

    fun resolveGap(
        density: Density,
        layoutDirection: LayoutDirection,
        layoutCoordinates: LayoutCoordinates?
    ): GapInfo
}
