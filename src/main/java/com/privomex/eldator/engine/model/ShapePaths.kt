package com.privomex.eldator.engine.model

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Predefined outlines for [AvatarShape] and the point helpers the shapes and the morphing use.
 *
 * Like [AvatarShape.ShapeFactory], every outline has [POINT_COUNT] points in the unit square,
 * counterclockwise with y pointing up, so any two shapes can be morphed point by point. The
 * predefined outlines are plain geometric figures built from their names (house, rocket, stars,
 * sparkle, triangle).
 */
object ShapePaths {
    private const val POINT_COUNT = 160

    /**
     * Scales the points uniformly so their larger extent spans 0 to 1 and centres them in the unit
     * square; the aspect ratio is kept. A single point (or no extent) lands in the centre.
     */
    fun normalizePoints(points: List<Pair<Float, Float>>): List<Pair<Float, Float>> {
        if (points.isEmpty()) return points
        val minX = points.minOf { it.first }
        val maxX = points.maxOf { it.first }
        val minY = points.minOf { it.second }
        val maxY = points.maxOf { it.second }
        val extent = max(maxX - minX, maxY - minY)
        if (extent <= 0f) return points.map { 0.5f to 0.5f }
        val offsetX = (1f - (maxX - minX) / extent) / 2f
        val offsetY = (1f - (maxY - minY) / extent) / 2f
        return points.map { (x, y) ->
            ((x - minX) / extent + offsetX) to ((y - minY) / extent + offsetY)
        }
    }

    /**
     * Returns [target]'s points rotated (cyclically) so that they start where they lie closest to
     * [source]'s points, i.e. the start index that gives the smallest sum of squared distances
     * between the pairs. The order and the points themselves are kept.
     */
    fun alignStartPoints(
        source: List<Pair<Float, Float>>,
        target: List<Pair<Float, Float>>,
    ): List<Pair<Float, Float>> {
        val size = target.size
        if (source.isEmpty() || size < 2) return target
        val count = min(source.size, size)
        var bestShift = 0
        var bestDistance = Double.MAX_VALUE
        for (shift in 0 until size) {
            var distance = 0.0
            for (i in 0 until count) {
                val a = source[i]
                val b = target[(i + shift) % size]
                val dx = a.first - b.first
                val dy = a.second - b.second
                distance += (dx * dx + dy * dy).toDouble()
                if (distance >= bestDistance) break
            }
            if (distance < bestDistance) {
                bestDistance = distance
                bestShift = shift
            }
        }
        return List(size) { target[(it + bestShift) % size] }
    }

    /** A house outline: a square base under a pointed roof (the upward arrow). */
    fun housePath(): List<Pair<Float, Float>> = resamplePolygon(
        listOf(0f to 0f, 1f to 0f, 1f to 0.6f, 0.5f to 1f, 0f to 0.6f),
    )

    /** A rocket outline: a pointed nose on a narrow body with two fins at the base. */
    fun rocketShape(): List<Pair<Float, Float>> = normalizePoints(
        resamplePolygon(
            listOf(
                0.35f to 0.15f, 0.65f to 0.15f, 0.85f to 0f, 0.85f to 0.2f, 0.65f to 0.4f,
                0.65f to 0.7f, 0.5f to 1f, 0.35f to 0.7f, 0.35f to 0.4f, 0.15f to 0.2f, 0.15f to 0f,
            ),
        ),
    )

    /** A plump five-pointed star (deep, rounded points). */
    fun starOutlineShape(): List<Pair<Float, Float>> = normalizePoints(
        radialShape { angle -> 0.36f + 0.14f * cos(5 * (angle - PI / 2)).toFloat() },
    )

    /** A five-pointed star with sharp points. */
    fun starShape(): List<Pair<Float, Float>> = normalizePoints(
        resamplePolygon(
            List(10) { i ->
                val angle = PI / 2 + i * PI / 5
                val radius = if (i % 2 == 0) 0.5f else 0.2f
                (0.5f + radius * cos(angle).toFloat()) to (0.5f + radius * sin(angle).toFloat())
            },
        ),
    )

    /** A four-pointed sparkle: an astroid, concave sides between four long points. */
    fun sparkleShape(): List<Pair<Float, Float>> = List(POINT_COUNT) { i ->
        val angle = 2 * PI * i / POINT_COUNT
        val c = cos(angle).toFloat()
        val s = sin(angle).toFloat()
        (0.5f + 0.5f * c * c * c) to (0.5f + 0.5f * s * s * s)
    }

    /** An upright triangle. */
    fun triangleShape(): List<Pair<Float, Float>> = resamplePolygon(
        listOf(0f to 0f, 1f to 0f, 0.5f to 1f),
    )

    /** Samples [POINT_COUNT] points of a closed outline given as a radius (unit-square centred) by angle. */
    private fun radialShape(radius: (Double) -> Float): List<Pair<Float, Float>> = List(POINT_COUNT) { i ->
        val angle = 2 * PI * i / POINT_COUNT
        val r = radius(angle)
        (0.5f + r * cos(angle).toFloat()) to (0.5f + r * sin(angle).toFloat())
    }

    /**
     * Places [POINT_COUNT] points evenly along the closed polygon through [corners] (the last
     * corner joins the first), starting at the first corner.
     */
    private fun resamplePolygon(corners: List<Pair<Float, Float>>): List<Pair<Float, Float>> {
        val edges = corners.indices.map { corners[it] to corners[(it + 1) % corners.size] }
        val lengths = edges.map { (a, b) ->
            val dx = b.first - a.first
            val dy = b.second - a.second
            sqrt(dx * dx + dy * dy)
        }
        val perimeter = lengths.sum()
        val points = ArrayList<Pair<Float, Float>>(POINT_COUNT)
        var edge = 0
        var edgeStart = 0f
        for (i in 0 until POINT_COUNT) {
            val distance = perimeter * i / POINT_COUNT
            while (edge < edges.lastIndex && distance > edgeStart + lengths[edge]) {
                edgeStart += lengths[edge]
                edge++
            }
            val (a, b) = edges[edge]
            val t = if (lengths[edge] > 0f) ((distance - edgeStart) / lengths[edge]).coerceIn(0f, 1f) else 0f
            points.add((a.first + t * (b.first - a.first)) to (a.second + t * (b.second - a.second)))
        }
        return points
    }
}
