package physics.collision

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

/**
 * Shape2 is a sealed class representing different types of 2D shapes in a collision system.
 * It is designed for robust, convex shapes that can be used in collision detection algorithms.
 *
 * The class hierarchy enforces exhaustive when-checks and provides type-safe shapes.
 */
sealed class Shape2 {

    /**
     * PolygonShape represents a convex polygon.
     * The vertices should be provided in either clockwise or counterclockwise order.
     *
     * @property vertices A list of offsets that form the polygon's outline.
     */
    class PolygonShape(val vertices: List<Offset> = emptyList()) : Shape2()

    /**
     * Circle represents a circular shape with a given radius.
     * The circle is defined by its radius and its position.
     *
     * @property radius The radius of the circle.
     */
    data class Circle(val radius: Float) : Shape2()

    /**
     * RectShape represents a rectangular shape with a given size.
     * The rectangle is defined by its size and its position.
     *
     * @property size The size of the rectangle.
     */
    class RectShape(val size: Size = Size.Zero) : Shape2()
}
