/*
 * Holds a window's bounds and display density as a value object; equality and hashing both use the
 * two fields, and the Rect constructor wraps its argument in WindowBounds first.
 */
package window.layout

import android.graphics.Rect
import p7.WindowBounds

class WindowMetrics2(
    private val _bounds: WindowBounds,
    private val density: Float
) {
    constructor(bounds: Rect, density: Float) : this(WindowBounds(bounds), density)

    /**
     * Computed from _bounds through toRect() on every read rather than stored.
     */
    val bounds: Rect
        get() = _bounds.toRect()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as WindowMetrics2

        if (_bounds != other._bounds) return false
        if (density != other.density) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _bounds.hashCode()
        // Combines both fields with the usual 31 multiplier, so metrics that are equal give equal
        // hashes.
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String {
        return "WindowMetrics(_bounds=$_bounds, density=$density)"
    }
}
