/*
 * Holds per-background tracking state: the last entity pixel point and canvas size, which
 * drawEntityBackground reads and overwrites on each draw.
 */
package app.shader.background

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

class MotionState {
    var active = false
    var offset: Offset = Offset.Zero
    var size: Size? = null

    fun reset() {
        active = false
        offset = Offset.Zero
        size = null
    }
}
