package physics.collision

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import geometry.dot
import geometry.normalize
import geometry.rotate
import app.motion.model.NodeTransform
import app.motion.model.SceneNode

/**
 * Checks whether two axis-aligned bounding boxes ([Rect]) overlap.
 *
 * @param a The first rectangle.
 * @param b The second rectangle.
 * @return `true` if the rectangles overlap, `false` otherwise.
 */
fun rectsOverlap(a: Rect, b: Rect): Boolean = a.overlaps(b)

/**
 * Converts a [Shape2.RectShape] to a [Rect] in world space, applying the given [NodeTransform].
 * The shape is scaled by [transform.scale] and positioned so that
 * [transform.translation] is the center of the shape in world space.
 *
 * @param transform The transform to apply (scale + translation).
 * @return A [Rect] representing the shape’s bounds in world coordinates.
 */
fun Shape2.RectShape.toTransformedRect(transform: NodeTransform): Rect {
    // Apply scale to both width and height
    val scaledWidth = size.width * transform.scale
    // Example: size 40x20 at scale 2 with translation (100, 50) gives 80x40, left 60, top 30.
    // Rotation is ignored, so the rect stays axis-aligned.
    val scaledHeight = size.height * transform.scale

    // Compute the left/top so that translation becomes the geometric center of the rect.
    val left = transform.translation.x - (scaledWidth / 2f)
    val top = transform.translation.y - (scaledHeight / 2f)

    return Rect(
        offset = Offset(left, top),
        size = Size(scaledWidth, scaledHeight)
    )
}

/**
 * Checks whether a circle (defined by [center] and [radius]) overlaps with an axis-aligned [Rect].
 * The logic:
 * 1. Find the closest point on the [rect] to the [center] by clamping the circle’s coordinates
 *    to the rectangle’s bounds along x/y.
 * 2. Compute the distance from that closest point to the circle’s center. If it’s less than [radius],
 *    then they overlap.
 *
 * @param center The center of the circle in world coordinates.
 * @param radius The radius of the circle.
 * @param rect   The axis-aligned rectangle.
 * @return `true` if the circle overlaps the rectangle, `false` otherwise.
 */
fun circleOverlapsRect(center: Offset, radius: Float, rect: Rect): Boolean {
    // A center inside the rect clamps to itself, so the distance is 0. That overlaps for any
    // positive radius, but not for radius 0.
    val closestX = center.x.coerceIn(rect.left, rect.right)
    val closestY = center.y.coerceIn(rect.top, rect.bottom)
    // Distance from circle’s center to that clamped point
    return (Offset(closestX, closestY) - center).getDistance() < radius
}

/**
 * Checks whether two circles overlap. Two circles overlap if the distance between their centers
 * is less than the sum of their radii.
 *
 * @param centerA The center of circle A.
 * @param radiusA The radius of circle A.
 * @param centerB The center of circle B.
 * @param radiusB The radius of circle B.
 * @return `true` if the circles overlap, `false` otherwise.
 */
fun circlesOverlap(
    centerA: Offset,
    radiusA: Float,
    centerB: Offset,
    radiusB: Float
): Boolean {
    // The check is strict, so touching circles do not overlap. For example, centers 10 apart with
    // radii 4 and 6 give false.
    val dist = (centerA - centerB).getDistance()
    return dist < (radiusA + radiusB)
}

/**
 * The central overlap-check function. Given two shapes ([shapeA], [shapeB]) and their transforms
 * ([transformA], [transformB]), this determines whether they overlap in world space.
 *
 * **Key Steps**:
 * 1. Check each shape’s type (Circle, Rect or Polygon).
 * 2. Convert shapes to “transformed” geometry (center + radius for circles, exact rect for rects,
 *    world-space vertices for polygons).
 * 3. Use the appropriate overlap helper: `circlesOverlap`, `rectsOverlap`, `polygonsOverlap` or `circleOverlapsRect`.
 * 4. Return `true` if overlap is detected, otherwise `false`.
 *
 * @param nodeA     (Unused.)
 * @param shapeA    First shape in local coordinates.
 * @param transformA Transform (translation/scale) of shape A in world space.
 * @param nodeB     (Unused.)
 * @param shapeB    Second shape in local coordinates.
 * @param transformB Transform (translation/scale) of shape B in world space.
 * @return `true` if the two shapes overlap, `false` if they do not.
 */
fun shapesOverlap(
    nodeA: SceneNode,
    shapeA: Shape2,
    transformA: NodeTransform,
    nodeB: SceneNode,
    shapeB: Shape2,
    transformB: NodeTransform
): Boolean {
    // Case 1: both shapes are circles
    if (shapeA is Shape2.Circle && shapeB is Shape2.Circle) {
        // Scale each circle’s radius by its node’s scale
        val centerA = transformA.translation
        // Circles ignore rotation. Only the radius is scaled, and the center is the node
        // translation.
        val radiusA = shapeA.radius * transformA.scale
        val centerB = transformB.translation
        val radiusB = shapeB.radius * transformB.scale

        return circlesOverlap(centerA, radiusA, centerB, radiusB)
    }

    // Case 2: both shapes are rectangles
    if (shapeA is Shape2.RectShape && shapeB is Shape2.RectShape) {
        // Convert each shape to a Rect in world space
        val rectA = shapeA.toTransformedRect(transformA)
        val rectB = shapeB.toTransformedRect(transformB)
        return rectsOverlap(rectA, rectB)
    }

    // Case 4: both shapes are polygons
    if (shapeA is Shape2.PolygonShape && shapeB is Shape2.PolygonShape) {
        // Polygons are the only shapes whose transform rotation is applied.
        val trianglePolygon = shapeA.transformPolygon(transformA)
        val rectanglePolygon = shapeB.transformPolygon(transformB)
        return polygonsOverlap(trianglePolygon, rectanglePolygon)
    }

    // Case 3: shape A is circle, shape B is rect
    if (shapeA is Shape2.Circle && shapeB is Shape2.RectShape) {
        val circleCenter = transformA.translation
        val circleRadius = shapeA.radius * transformA.scale
        val rect = shapeB.toTransformedRect(transformB)
        return circleOverlapsRect(circleCenter, circleRadius, rect)
    }

    // Case 3 (reverse): shape A is rect, shape B is circle
    if (shapeA is Shape2.RectShape && shapeB is Shape2.Circle) {
        val circleCenter = transformB.translation
        val circleRadius = shapeB.radius * transformB.scale
        val rect = shapeA.toTransformedRect(transformA)
        return circleOverlapsRect(circleCenter, circleRadius, rect)
    }

    // If we reach here with some other shape combination (e.g., polygon), we skip overlap checks.
    return false
}

/**
 * Separating-axis test, which is only correct for convex polygons. Intervals that just touch (maxA
 * == minB) count as overlapping.
 */
fun polygonsOverlap(
    a: List<Offset>,
    b: List<Offset>
): Boolean {
    // Step 1: Calculate edge normals for both polygons
    val edgeNormals = edgeNormals(a) + edgeNormals(b)

    // Step 2: For each edge normal, project both polygons and check for an overlap
    for (normal in edgeNormals) {
        val (minA, maxA) = projectOntoAxis(normal, a)
        val (minB, maxB) = projectOntoAxis(normal, b)

        // One axis with disjoint projections proves the polygons are apart, so the loop stops
        // early.
        if (maxA < minB || maxB < minA) {
            // no overlap in this axis
            return false
        }
    }

    // If no separating axis is found, polygons overlap
    return true
}

private fun edgeNormals ( polygon: List<Offset>): List < Offset > {
    // The pair (last, first) adds the closing edge. An empty polygon throws here on last().
    val edges = polygon.zipWithNext() + Pair(polygon.last(), polygon.first()) // close the loop
    return edges.map { (start, end) ->
        val edge = end - start
        // Rotating the edge by 90 degrees gives its normal. For example, edge (1, 0) gives (0, 1).
        // Direction sign does not matter for interval tests.
        val normal = Offset(-edge.y, edge.x)
        normal.normalize()
    }
}

private fun projectOntoAxis ( axis: Offset, polygon: List < Offset >): Pair <Float, Float> {
    // Each vertex is reduced to its dot product with the axis, and the min and max form the shadow
    // interval.
    val projections = polygon.map { it.dot(axis) }
    val min = projections.minOrNull()!!
    val max = projections.maxOrNull()!!
    return Pair(min, max)
}

/**
 * Transforms all polygon vertices by:
 * 1) Rotating around the shape's local origin
 * 2) Scaling
 * 3) Translating to the polygon's position in world space
 */
fun Shape2.PolygonShape.transformPolygon(transform: NodeTransform): List<Offset> {
    // Order matters. Translating last makes rotation and scale act about the shape's own origin,
    // not the world origin.
    return vertices.map { vertex ->
        // Rotate around (0,0) (original local origin)
        val rotated = vertex.rotate(transform.rotation)

        // Scale
        val scaledX = rotated.x * transform.scale
        val scaledY = rotated.y * transform.scale

        // Translate
        Offset(
            x = scaledX + transform.translation.x,
            y = scaledY + transform.translation.y
        )
    }
}
