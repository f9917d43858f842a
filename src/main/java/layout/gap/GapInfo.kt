/*
 * Holds an immutable gap orientation and bounds rectangle, read back through two plain getters.
 */
package layout.gap

import androidx.compose.ui.geometry.Rect
import androidx.compose.foundation.gestures.Orientation

class GapInfo(
    private val gapOrientation: Orientation,
    private val gapBounds: Rect
) {
    fun getBounds(): Rect = gapBounds

    fun getOrientation(): Orientation = gapOrientation
}
