/*
 * Small Offset helpers: a finiteness check and a clamped linear blend, each public method
 * forwarding to a private implementation.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import kotlin.math.abs

internal object OffsetMath {
    fun isFinite(offset: Offset): Boolean {
        return isFiniteOffset(offset)
    }

    fun lerp(start: Offset, end: Offset, t: Float): Offset {
        return lerpOffset(start, end, t)
    }

    private fun isFiniteOffset(offset: Offset): Boolean {
        // NaN fails both comparisons and infinity exceeds MAX_VALUE, so either kind of component
        // returns false.
        return abs(offset.x) <= Float.MAX_VALUE && abs(offset.y) <= Float.MAX_VALUE
    }

    private fun lerpOffset(start: Offset, end: Offset, t: Float): Offset {
        // t is clamped, so values at or below 0 give start and at or above 1 give end; t = 0.25
        // from (0,0) to (8,4) gives (2,1).
        if (t <= 0f) return start
        if (t >= 1f) return end
        return Offset(
            x = start.x + (end.x - start.x) * t,
            y = start.y + (end.y - start.y) * t
        )
    }
}
