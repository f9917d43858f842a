package app.foldable

import android.graphics.Rect

/**
 * Created only for a half-opened, vertically oriented fold; hingePosition holds its bounds.
 */
data class BookPosture(private val hingePosition: Rect)
// Hinge is vertical and lies between left & right displays
