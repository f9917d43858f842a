package com.privomex.eldator.engine.model

import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/**
 * Represents a profile avatar shape. This [sealed class](https://kotlinlang.org/docs/sealed-classes.html) provides a number of pre-defined
 * shape objects; a [DynamicShape] can be used for shapes whose control points are supplied at runtime.
 *
 * Each shape is defined by a list of [control points][controlPoints] that describe the shape's geometry within a unit square (0.0 to 1.0 range).
 */
sealed class AvatarShape(
    private val sizeValue: DpSize = DpSize(240.dp, 240.dp),
    private val hoverSizeValue: DpSize = DpSize(48.dp, 48.dp),
    private val offsetValue: DpOffset = DpOffset.Zero,
    private val isEmoteValue: Boolean = false
) {
    /**
     * Returns the list of points that outline the shape.
     *
     * > [!IMPORTANT]
     * > Points should be in the range 0.0 to 1.0 inclusive.
     *
     * @see [ShapeFactory]
     * @see [ShapePaths]
     */
    abstract val controlPoints: List<Pair<Float, Float>>

    /**
     * Returns the size of the shape's bounding box.
     */
    open val size: DpSize
        get() = sizeValue

    /**
     * Returns the size of the shape while hovered.
     */
    open val hoverSize: DpSize
        get() = hoverSizeValue

    /**
     * Returns the offset applied to the shape.
     */
    open val offset: DpOffset
        get() = offsetValue

    /**
     * Returns whether the shape is an emote.
     */
    open val isEmote: Boolean
        get() = isEmoteValue

    /**
     * Private, but the nested ShapeFactory can still call it, and does so to settle winding order.
     */
    companion object {
        /**
         * Computes the signed area of a polygon using the Shoelace formula.
         */
        private fun shoelaceArea(points: List<Pair<Float, Float>>): Float {
            // Fewer than three points enclose nothing, so 0 is returned; frown and smile then keep
            // their list as built.
            if (points.size < 3) {
                return 0f
            }
            var area = 0f
            // Starting from the last point adds the closing edge back to the first, so callers
            // need not repeat the first point.
            var previous = points.last()
            for (point in points) {
                // Cross product of consecutive points. For (0,0), (1,0), (1,1), (0,1) the terms
                // are 0, 0, 1, 1, summing to 2 for an area of 1. The sign is positive for
                // counterclockwise order with y pointing up and flips when the list is reversed.
                area += previous.first * point.second - point.first * previous.second
                previous = point
            }
            return area * 0.5f
        }
    }

    /**
     * ## ArcadeBat
     *
     * An [AvatarShape] subclass that represents a rounded rectangle with a 4:1 aspect ratio, normalized to the unit square.
     */
    class ArcadeBatShape(override val size: DpSize = DpSize(128.dp, 32.dp),
        override val controlPoints: List<Pair<Float, Float>> = ShapePaths.normalizePoints(
            ShapeFactory.roundedRectangle()
        )
    ) : AvatarShape() {
        /**
         * Only the overridden properties are compared; hoverSize, offset and isEmote come from the
         * base defaults and are the same for every instance. List equality is element-wise, and
         * boxed Float equality treats NaN as equal to NaN and 0.0 as different from -0.0.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // An instance of another subclass is never equal, even with identical points.
            if (other !is ArcadeBatShape) return false

            if (size != other.size) return false
            if (controlPoints != other.controlPoints) return false

            return true
        }

        /**
         * Built from exactly the fields equals compares, so equal shapes always hash alike.
         */
        override fun hashCode(): Int {
            var result = size.hashCode()
            result = 31 * result + controlPoints.hashCode()
            return result
        }

        override fun toString(): String {
            return "ArcadeBat(size=$size, controlPoints=$controlPoints)"
        }
    }

    /**
     * ## Arrow
     *
     * An [AvatarShape] subclass built from the predefined [ShapePaths.housePath] control points.
     */
    class ArrowShape(override val size: DpSize = DpSize(200.dp, 280.dp),
        override val controlPoints: List<Pair<Float, Float>> = ShapePaths.housePath()
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ArrowShape) return false

            if (size != other.size) return false
            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            var result = size.hashCode()
            result = 31 * result + controlPoints.hashCode()
            return result
        }

        override fun toString(): String {
            return "Arrow(size=$size, controlPoints=$controlPoints)"
        }
    }

    /**
     * ## Circle
     *
     * Represents a [normalized][ShapePaths.normalizePoints] circular shape positioned within a unit square by default, i.e. a unit square bounding box.
     */
    class CircleShape(override val controlPoints: List<Pair<Float, Float>> = ShapePaths.normalizePoints(
        ShapeFactory.circle()
    )
    ) : AvatarShape() {
        /**
         * Only controlPoints can differ between instances; size and the other base values are
         * shared defaults.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CircleShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "Circle(controlPoints=$controlPoints)"
        }
    }

    /**
     * ## Cloud
     *
     * Represents a [normalized][ShapePaths.normalizePoints] cloud-like shape positioned within a unit square by default, i.e. a unit square bounding box.
     */
    class CloudShape(override val controlPoints: List<Pair<Float, Float>> = ShapePaths.normalizePoints(
        ShapeFactory.cloud()
    )
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CloudShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "Cloud(controlPoints=$controlPoints)"
        }
    }

    /**
     * ## DynamicShape
     *
     * A shape whose [controlPoints], sizes, offset and emote flag are supplied by the caller,
     * optionally together with an [identifier], a display name and path data.
     */
    class DynamicShape(override val controlPoints: List<Pair<Float, Float>>,
        override val size: DpSize = DpSize(240.dp, 240.dp),
        override val hoverSize: DpSize = DpSize(48.dp, 48.dp),
        override val offset: DpOffset = DpOffset.Zero,
        override val isEmote: Boolean = false,
        val identifier: String? = null,
        private val displayName: String? = null,
        private val pathData: String? = null
    ) : AvatarShape() {
        /**
         * Every constructor value counts, including the private displayName and pathData, so two
         * shapes with the same identifier but different display names are unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DynamicShape) return false

            if (controlPoints != other.controlPoints) return false
            if (size != other.size) return false
            if (hoverSize != other.hoverSize) return false
            if (offset != other.offset) return false
            if (isEmote != other.isEmote) return false
            if (identifier != other.identifier) return false
            if (displayName != other.displayName) return false
            if (pathData != other.pathData) return false

            return true
        }

        /**
         * A null contributes 0, matching equals, which treats two nulls as equal.
         */
        override fun hashCode(): Int {
            var result = controlPoints.hashCode()
            result = 31 * result + size.hashCode()
            result = 31 * result + hoverSize.hashCode()
            result = 31 * result + offset.hashCode()
            result = 31 * result + isEmote.hashCode()
            result = 31 * result + (identifier?.hashCode() ?: 0)
            result = 31 * result + (displayName?.hashCode() ?: 0)
            result = 31 * result + (pathData?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Dynamic(controlPoints=$controlPoints, size=$size, hoverSize=$hoverSize, " +
                    "offset=$offset, isEmote=$isEmote, identifier=$identifier, " +
                    "displayName=$displayName, pathData=$pathData)"
        }
    }

    /**
     * ## Happy
     *
     * Represents a smiling mouth shape within a unit square, flagged as an emote by default.
     */
    class HappyShape(override val controlPoints: List<Pair<Float, Float>> = ShapeFactory.smile(),
        override val isEmote: Boolean = true
    ) : AvatarShape() {
        /**
         * isEmote is a constructor value, so a HappyShape built with isEmote = false is not equal
         * to the default one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HappyShape) return false

            if (controlPoints != other.controlPoints) return false
            if (isEmote != other.isEmote) return false

            return true
        }

        override fun hashCode(): Int {
            var result = controlPoints.hashCode()
            result = 31 * result + isEmote.hashCode()
            return result
        }

        override fun toString(): String {
            return "Happy(controlPoints=$controlPoints, isEmote=$isEmote)"
        }
    }

    /**
     * ## Heart
     *
     * Represents a [normalized][ShapePaths.normalizePoints] heart-like shape positioned within a unit square by default, flagged as an emote by default.
     */
    class HeartShape(override val controlPoints: List<Pair<Float, Float>> = ShapePaths.normalizePoints(
        ShapeFactory.heart()
    ),
        override val isEmote: Boolean = true
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeartShape) return false

            if (controlPoints != other.controlPoints) return false
            if (isEmote != other.isEmote) return false

            return true
        }

        override fun hashCode(): Int {
            var result = controlPoints.hashCode()
            result = 31 * result + isEmote.hashCode()
            return result
        }

        override fun toString(): String {
            return "Heart(controlPoints=$controlPoints, isEmote=$isEmote)"
        }
    }

    /**
     * ## JetBadge
     *
     * Represents the badge shape built from [ShapePaths.rocketShape].
     */
    class JetBadgeShape(override val controlPoints: List<Pair<Float, Float>> = ShapePaths.rocketShape()
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is JetBadgeShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "JetBadge(controlPoints=$controlPoints)"
        }
    }

    /**
     * ## KidStar
     *
     * Represents a star outline shape built from [ShapePaths.starOutlineShape], flagged as an emote by default.
     */
    class KidStarShape(override val controlPoints: List<Pair<Float, Float>> = ShapePaths.starOutlineShape(),
        override val isEmote: Boolean = true
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is KidStarShape) return false

            if (controlPoints != other.controlPoints) return false
            if (isEmote != other.isEmote) return false

            return true
        }

        override fun hashCode(): Int {
            var result = controlPoints.hashCode()
            result = 31 * result + isEmote.hashCode()
            return result
        }

        override fun toString(): String {
            return "KidStar(controlPoints=$controlPoints, isEmote=$isEmote)"
        }
    }

    /**
     * ## Loading
     *
     * Represents a [normalized][ShapePaths.normalizePoints] flower-like shape positioned within a unit square by default, i.e. a unit square bounding box.
     */
    class LoadingShape(override val controlPoints: List<Pair<Float, Float>> = ShapePaths.normalizePoints(
        ShapeFactory.flower()
    )
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadingShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "Loading(controlPoints=$controlPoints)"
        }
    }

    /**
     * ## PixelBlockI
     *
     * An [AvatarShape] subclass built from four grid cells in a horizontal line,
     * resembling the "I" tetromino from Tetris.
     *
     * X values range from `0 to 3` and Y values are constrained to `0`.
     */
    class PixelBlockIShape(override val controlPoints: List<Pair<Float, Float>> = ShapeFactory.digitalBlock(
        setOf(
            0 to 0,
            1 to 0,
            2 to 0,
            3 to 0
        )
    )
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PixelBlockIShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "PixelBlockI(controlPoints=$controlPoints)"
        }
    }

    /**
     * ## PixelBlockJ
     *
     * An [AvatarShape] subclass built from four grid cells, resembling the "J" tetromino from Tetris.
     */
    class PixelBlockJShape(override val controlPoints: List<Pair<Float, Float>> = ShapeFactory.digitalBlock(
        setOf(
            1 to 0,
            1 to 1,
            1 to 2,
            0 to 2
        )
    )
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PixelBlockJShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "PixelBlockJ(controlPoints=$controlPoints)"
        }
    }

    /**
     * ## PixelBlockL
     *
     * An [AvatarShape] subclass built from four grid cells, resembling the "L" tetromino from Tetris.
     */
    class PixelBlockLShape(override val controlPoints: List<Pair<Float, Float>> = ShapeFactory.digitalBlock(
        setOf(
            0 to 0,
            0 to 1,
            0 to 2,
            1 to 2
        )
    )
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PixelBlockLShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "PixelBlockL(controlPoints=$controlPoints)"
        }
    }

    /**
     * ## PixelBlockO
     *
     * An [AvatarShape] subclass built from a 2x2 block of grid cells, resembling the "O" tetromino from Tetris.
     */
    class PixelBlockOShape(override val controlPoints: List<Pair<Float, Float>> = ShapeFactory.digitalBlock(
        setOf(
            0 to 0,
            1 to 0,
            0 to 1,
            1 to 1
        )
    )
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PixelBlockOShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "PixelBlockO(controlPoints=$controlPoints)"
        }
    }

    /**
     * ## PixelBlockPlus
     *
     * Represents a pixelated "plus" shape built from five grid cells within a 3x3 grid,
     * constructed using [digitalBlock][ShapeFactory.digitalBlock].
     */
    class PixelBlockPlusShape(override val controlPoints: List<Pair<Float, Float>> = ShapeFactory.digitalBlock(
        setOf(
            1 to 0,
            0 to 1,
            1 to 1,
            2 to 1,
            1 to 2
        )
    )
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PixelBlockPlusShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "PixelBlockPlus(controlPoints=$controlPoints)"
        }
    }

    /**
     * ## PixelBlockS
     *
     * An [AvatarShape] subclass built from four grid cells within a 3x2 grid, resembling the "S" tetromino from Tetris.
     */
    class PixelBlockSShape(override val controlPoints: List<Pair<Float, Float>> = ShapeFactory.digitalBlock(
        setOf(
            1 to 1,
            2 to 1,
            0 to 0,
            1 to 0
        )
    )
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PixelBlockSShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "PixelBlockS(controlPoints=$controlPoints)"
        }
    }

    /**
     * ## PixelBlockT
     *
     * An [AvatarShape] subclass built from four grid cells within a 3x2 grid, resembling the "T" tetromino from Tetris.
     */
    class PixelBlockTShape(override val controlPoints: List<Pair<Float, Float>> = ShapeFactory.digitalBlock(
        setOf(
            0 to 1,
            1 to 1,
            2 to 1,
            1 to 0
        )
    )
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PixelBlockTShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "PixelBlockT(controlPoints=$controlPoints)"
        }
    }

    /**
     * ## PixelBlockZ
     *
     * An [AvatarShape] subclass built from four grid cells within a 3x2 grid, resembling the "Z" tetromino from Tetris.
     */
    class PixelBlockZShape(override val controlPoints: List<Pair<Float, Float>> = ShapeFactory.digitalBlock(
        setOf(
            0 to 1,
            1 to 1,
            1 to 0,
            2 to 0
        )
    )
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PixelBlockZShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "PixelBlockZ(controlPoints=$controlPoints)"
        }
    }

    /**
     * ## Radiant
     *
     * Represents a star-like shape built from [ShapePaths.starShape].
     */
    class RadiantShape(override val controlPoints: List<Pair<Float, Float>> = ShapePaths.starShape()
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RadiantShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "Radiant(controlPoints=$controlPoints)"
        }
    }

    /**
     * ## RoundedBox
     *
     * Represents a [normalized][ShapePaths.normalizePoints] square with rounded corners positioned within a unit square by default, i.e. a unit square bounding box.
     */
    class RoundedBoxShape(override val controlPoints: List<Pair<Float, Float>> = ShapePaths.normalizePoints(
        ShapeFactory.squircle()
    )
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoundedBoxShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "RoundedBox(controlPoints=$controlPoints)"
        }
    }


    /**
     * ## Sad
     *
     * Represents a frowning mouth shape within a unit square, flagged as an emote by default.
     */
    class SadShape(override val controlPoints: List<Pair<Float, Float>> = ShapeFactory.frown(),
        override val isEmote: Boolean = true
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SadShape) return false

            if (controlPoints != other.controlPoints) return false
            if (isEmote != other.isEmote) return false

            return true
        }

        override fun hashCode(): Int {
            var result = controlPoints.hashCode()
            result = 31 * result + isEmote.hashCode()
            return result
        }

        override fun toString(): String {
            return "Sad(controlPoints=$controlPoints, isEmote=$isEmote)"
        }
    }

    /**
     * ## Shape Factory
     *
     * Generates the control point lists used by the predefined shapes.
     */
    object ShapeFactory {
        /**
         * Generates `numPoints` points along an arc around ([centerX], [centerY]) with the given [radius],
         * starting at [startAngle] and advancing by [stepAngle] radians per point.
         */
        private fun MutableList<Pair<Float, Float>>.addArc(numPoints: Int, stepAngle: Double, radius: Float, centerX: Float, centerY: Float, startAngle: Double) {
            for (i in 0 until numPoints) {
                // The start angle is included; the last point is at startAngle + (numPoints - 1) *
                // stepAngle, one step short of numPoints * stepAngle.
                val angle = startAngle + i * stepAngle
                val x = centerX + radius * cos(angle).toFloat()
                val y = centerY + radius * sin(angle).toFloat()
                this.add(x to y)
            }
        }

        /**
         * Generates `numPoints` between [fromPoint] and [toPoint] (inclusive) using linear interpolation.
         */
        private fun MutableList<Pair<Float, Float>>.addLine(numPoints: Int, fromPoint: Pair<Float, Float>, toPoint: Pair<Float, Float>) {
            for (i in 0 until numPoints) {
                // Both ends are included, so numPoints must be at least 2; with 1, 0f / 0 gives
                // NaN coordinates.
                val t = i.toFloat() / (numPoints - 1)
                val x = fromPoint.first + t * (toPoint.first - fromPoint.first)
                val y = fromPoint.second + t * (toPoint.second - fromPoint.second)
                this.add(x to y)
            }
        }

        /**
         * Same sampling as addArc: start angle included, final step excluded.
         */
        private fun MutableList<Pair<Float, Float>>.addArcPoints(
            numPoints: Int,
            stepAngle: Double,
            radius: Float,
            centerX: Float,
            centerY: Float,
            startAngle: Double
        ) {
            for (i in 0 until numPoints) {
                val angle = startAngle + i * stepAngle
                this.add(
                    Pair(centerX + radius * cos(angle).toFloat(),
                            centerY + radius * sin(angle).toFloat())
                )
            }
        }

        /**
         * Same sampling as addLine: both ends included, so numPoints must be at least 2 or the 0 /
         * 0 division yields NaN.
         */
        private fun MutableList<Pair<Float, Float>>.addLinePoints(
            numPoints: Int,
            x0: Float,
            y0: Float,
            x1: Float,
            y1: Float
        ) {
            for (i in 0 until numPoints) {
                val t = i.toFloat() / (numPoints - 1)
                this.add(
                    Pair(x0 + t * (x1 - x0),
                            y0 + t * (y1 - y0))
                )
            }
        }

        /**
         * Creates a [Pair]<[Float], [Float]>.
         */
        private fun toPoint(curX: Float, curY: Float) = curX to curY

        /**
         * A directed edge between two outline points.
         */
        private data class Edge(val start: Pair<Float, Float>, val end: Pair<Float, Float>)

        /**
         * Rounded rectangle centered in the unit square; its height is the width divided by [aspectRatio].
         */
        fun roundedRectangle(numPoints: Int = 160, cornerRadius: Float = 0.1f, aspectRatio: Float = 4f): List<Pair<Float, Float>> {
            require(cornerRadius in 0f..0.5f) { "Corner radius must be between 0 and 0.5" }
            /**
             * Divisibility by 8 splits the points exactly: the default 160 gives 20 per corner arc
             * and 20 per edge.
             */
            require(numPoints % 8 == 0) { "numPoints must be divisible by 8" }

            val numArcPoints = numPoints / 8
            val numLinePoints = (numPoints - 4 * numArcPoints) / 4

            val positions = mutableListOf<Pair<Float, Float>>()

            /**
             * The width always spans the whole unit square, 0 to 1; aspectRatio shrinks only the
             * height. At 4 the height is 0.25, from 0.375 to 0.625, centred at 0.5.
             */
            val halfWidth = 1f / 2
            val left = 0.5f - halfWidth
            val right = 0.5f + halfWidth
            val halfHeight = 1f / aspectRatio / 2
            val top = 0.5f + halfHeight
            val bottom = 0.5f - halfHeight

            // Corner arc centers
            val topRight = Pair(right - cornerRadius, top - cornerRadius)
            val topLeft = Pair(left + cornerRadius, top - cornerRadius)
            val bottomLeft = Pair(left + cornerRadius, bottom + cornerRadius)
            val bottomRight = Pair(right - cornerRadius, bottom + cornerRadius)

            // Top edge (right to left)
            positions.addLine(numLinePoints, Pair(topRight.first, top), Pair(topLeft.first, top))
            /**
             * Each corner turns 90 degrees in numArcPoints steps, π/40 at 20 points. Each edge's
             * last point repeats the next arc's first point, and each arc stops one step short of
             * its quarter, leaving its end to the edge that follows.
             */
            val stepAngle = (PI / 2) / numArcPoints
            positions.addArc(numArcPoints, stepAngle, cornerRadius, topLeft.first, topLeft.second, PI / 2)
            // Left edge (top to bottom)
            positions.addLine(numLinePoints, Pair(left, topLeft.second), Pair(left, bottomLeft.second))
            positions.addArc(numArcPoints, stepAngle, cornerRadius, bottomLeft.first, bottomLeft.second, PI)
            // Bottom edge (left to right)
            positions.addLine(numLinePoints, Pair(bottomLeft.first, bottom), Pair(bottomRight.first, bottom))
            positions.addArc(numArcPoints, stepAngle, cornerRadius, bottomRight.first, bottomRight.second, 3 * PI / 2)
            // Right edge (bottom to top)
            positions.addLine(numLinePoints, Pair(right, bottomRight.second), Pair(right, topRight.second))
            /**
             * This arc stops short of angle π/2, where the top edge began, so the outline closes
             * without repeating its first point. The whole list runs counterclockwise with y
             * pointing up.
             */
            positions.addArc(numArcPoints, stepAngle, cornerRadius, topRight.first, topRight.second, 0.0)

            return positions
        }

        /**
         * Maps `numPoints` points of a circle inscribed in the unit square through [shapeTransform].
         */
        fun transformCircle(numPoints: Int, shapeTransform: (Float, Float) -> Pair<Float, Float>): List<Pair<Float, Float>> {
            val points = mutableListOf<Pair<Float, Float>>()

            for (i in 0 until numPoints) {
                // i / numPoints never reaches 1, so the point at 2π repeating the first is not
                // generated. The circle has radius 0.5, touches all four sides, and starts at (1,
                // 0.5), running counterclockwise with y pointing up.
                val angle = 2 * PI * i / numPoints
                val x = 0.5f + 0.5f * cos(angle).toFloat()
                val y = 0.5f + 0.5f * sin(angle).toFloat()
                points.add(shapeTransform(x, y))
            }

            return points
        }

        /**
         * The identity transform keeps the inscribed circle as is.
         */
        fun circle(numPoints: Int = 160): List<Pair<Float, Float>> {
            return transformCircle(numPoints) { position, curY -> toPoint(position, curY) }
        }

        /**
         * Creates a cloud-like outline: a circle with five soft bulges, centered in the unit square.
         */
        fun cloud(numPoints: Int = 160): List<Pair<Float, Float>> {
            // Number of prominent 'bulges' in the cloud
            val numBulges = 5

            // Precompute bulge positions
            val bulgeAngles = List(numBulges) { it * 2 * PI / numBulges }

            // The nearest-bulge distance wraps around 2π: at t = 1.95π the bulge at 0 is found
            // 0.05π away. Bulges sit 72 degrees apart, so no point is more than 36 degrees from
            // its nearest bulge.
            val positions = List(numPoints) { i ->
                val t = i * 2 * PI / numPoints

                // Find nearest bulge angle
                val nearestBulge = bulgeAngles.minByOrNull { abs((t - it + PI) % (2 * PI) - PI) }

                // Modulate radius with softened bulges
                val baseRadius = 0.4f
                val bulgeHeight = 0.1f
                val sharpness = 0.5f  // Smaller values give narrower bulges

                // Dividing by sharpness doubles the angle, so a bulge would fade to zero at 45
                // degrees; it never gets there because the nearest bulge is at most 36 degrees
                // away. Midway between bulges cos(72°) ≈ 0.309 still adds about 0.031, so the
                // radius runs from about 0.431 to 0.5 and every point stays inside the unit
                // square.
                val bulge = cos((t - (nearestBulge ?: t)) / sharpness).coerceAtLeast(0.0).toFloat()
                val r = baseRadius + bulgeHeight * bulge

                val x = 0.5f + r * cos(t).toFloat()
                val y = 0.5f + r * sin(t).toFloat()

                (x to y)
            }

            // numPoints samples, with the starting angle not repeated at the end.
            return positions
        }

        /**
         * Creates a flower-like outline: a circle whose radius ripples eight times around the center.
         */
        fun flower(numPoints: Int = 160): List<Pair<Float, Float>> {
            val positions = ArrayList<Pair<Float, Float>>(numPoints)

            for (i in 0 until numPoints) {
                val angle = i * 2 * PI / numPoints
                // Eight ripples of 0.02 around 0.45 keep the radius between 0.43 and 0.47, so
                // every coordinate lies between 0.03 and 0.97.
                val radius = 0.45f + 0.02f * sin(8 * angle).toFloat()
                val x = 0.5f + radius * cos(angle).toFloat()
                val y = 0.5f + radius * sin(angle).toFloat()
                positions.add(x to y)
            }

            return positions
        }

        /**
         * Builds the outline of the union of the given unit grid [cells], resampled to [numPoints]
         * points along its perimeter and normalized. See also [PixelBlockIShape].
         */
        fun digitalBlock(
            cells: Set<Pair<Int, Int>>,
            numPoints: Int = 160
        ): List<Pair<Float, Float>> {
            require(cells.isNotEmpty()) { "Digital block shape requires at least one cell." }

            val uniqueCells = cells.toSet()
            val edges = mutableListOf<Edge>()

            fun addEdge(
                start: Pair<Float, Float>,
                end: Pair<Float, Float>
            ) {
                // Always stored in clockwise orientation
                edges.add(Edge(start, end))
            }

            // A side is kept only where the neighbouring cell is absent, so sides shared by two
            // cells drop out and only the boundary of the union remains. A lone cell (0, 0) keeps
            // all four, forming the ring (0,0) -> (0,1) -> (1,1) -> (1,0) -> (0,0).
            for (cell in uniqueCells) {
                val (x, y) = cell

                // Top edge (neighbor above)
                if ((x to y + 1) !in uniqueCells) {
                    addEdge((x.toFloat() to (y + 1).toFloat()), ((x + 1).toFloat() to (y + 1).toFloat()))
                }

                // Right edge (neighbor to the right)
                if ((x + 1 to y) !in uniqueCells) {
                    addEdge(((x + 1).toFloat() to (y + 1).toFloat()), ((x + 1).toFloat() to y.toFloat()))
                }

                // Bottom edge (neighbor below)
                if ((x to y - 1) !in uniqueCells) {
                    addEdge(((x + 1).toFloat() to y.toFloat()), (x.toFloat() to y.toFloat()))
                }

                // Left edge (neighbor to the left)
                if ((x - 1 to y) !in uniqueCells) {
                    addEdge((x.toFloat() to y.toFloat()), (x.toFloat() to (y + 1).toFloat()))
                }
            }

            val loop = mutableListOf<Pair<Float, Float>>()
            // Outgoing edges keyed by their start corner. A corner has two entries only where two
            // cells touch diagonally; the walk then takes the one added first, so the traced
            // outline follows the iteration order of the cell set.
            val adjacency = edges.groupBy { it.start }.mapValues { it.value.toMutableList() }.toMutableMap()

            // Start at the lowest corner, ties going to the smaller x, so a given cell set always
            // starts at the same corner whatever the set's iteration order. For the J cells this
            // is (1, 0). Being the minimum of all edge starts, it always has an outgoing edge.
            val startCornerPoint = edges.map { it.start }.minWithOrNull(compareBy<Pair<Float, Float>> { it.second }.thenBy { it.first })
                ?: error("Unable to determine start point for digital block shape.")

            // Walk the edges from the start point until the outline closes or runs out of edges
            var current = startCornerPoint
            // Each step consumes one edge, so no edge is walked twice. The walk ends on returning
            // to the start or at a corner with no unused edge left.
            while (true) {
                loop.add(current)
                // Only the boundary reachable from the start corner is traced; edges around a
                // separate group of cells or an enclosed hole stay in the map and are not used.
                val outgoing = adjacency[current] ?: break
                // removeAt(0) takes the earliest edge. Dropping the emptied key means a later
                // visit to this corner ends the walk instead of reusing an edge.
                val next = outgoing.removeAt(0)
                if (outgoing.isEmpty()) {
                    adjacency.remove(current)
                }
                current = next.end
                // The start is appended a second time so the closing segment back to it counts
                // toward the perimeter and can be sampled.
                if (current == startCornerPoint) {
                    loop.add(current)
                    break
                }
            }

            // One cell is the smallest closed outline and gives five entries, the start corner
            // repeated at the end.
            require(loop.size >= 4) { "Digital block polygon must contain at least four vertices." }

            val segmentDistances = loop.zipWithNext { a, b ->
                abs(a.first - b.first) + abs(a.second - b.second)
            }
            val totalLength = segmentDistances.sum()
            // A zero perimeter would make the step 0 and put every sample on the start corner.
            require(totalLength > 0f) { "Digital block shape perimeter must be positive." }

            val step = totalLength / numPoints
            // cumulativeDistance is the perimeter distance to the end of segment segmentIndex.
            // Both only move forward because samples come in increasing distance.
            var cumulativeDistance = segmentDistances[0]
            var segmentIndex = 0
            val outline = MutableList(numPoints) { i ->
                val distance = i * step
                // Advances to the segment holding this distance. A sample exactly at a segment end
                // stays on the earlier segment with delta 1, which is the same point. The
                // lastIndex bound keeps float rounding in the running sum from stepping past the
                // final segment.
                while (distance > cumulativeDistance && segmentIndex < segmentDistances.lastIndex) {
                    segmentIndex++
                    cumulativeDistance += segmentDistances[segmentIndex]
                }

                val segment = loop[segmentIndex]
                val nextSegment = loop[segmentIndex + 1]
                val nextDistance = segmentDistances[segmentIndex]
                // Perimeter distance at which the current segment begins.
                val segmentStart = cumulativeDistance - nextDistance
                // A zero-length segment would divide by zero. The clamp stops rounding error from
                // placing a point past either end of the segment.
                val delta = if (nextDistance == 0f) 0f else ((distance - segmentStart) / nextDistance).coerceIn(0f, 1f)

                val x = segment.first + delta * (nextSegment.first - segment.first)
                val y = segment.second + delta * (nextSegment.second - segment.second)

                x to y
            }

            // The walk and resampling work in grid units; the winding check below runs on the
            // normalized list.
            val normalized = ShapePaths.normalizePoints(outline)
            val signedArea = shoelaceArea(normalized)

            // Edges are stored clockwise with y pointing up. Reversing whenever the area is
            // negative means the returned list never has negative signed area, the same rule frown
            // and smile follow.
            return if (signedArea < 0f) {
                normalized.reversed()
            } else {
                normalized
            }
        }

        /**
         * Creates a heart shape from the parametric heart curve.
         */
        fun heart(numPoints: Int = 160, heightScale: Double = 0.75, widthScale: Double = 1.0): List<Pair<Float, Float>> {
            val positions = mutableListOf<Pair<Float, Float>>()

            // rawX spans -16 to 16, so scaling by 1/32 gives a width of 1 at widthScale 1 and x
            // from 0 to 1.
            val scaleX = 0.03125 * widthScale  // horizontal spread
            // rawY runs from -17 at t = π to 5 at t = 0, a span of 22, so 1/22 gives a height of 1
            // before heightScale. At the default 0.75 the shape fills y from 0.25 to 1.
            val scaleY = 0.045454545454545456 * heightScale  // vertical lift

            for (i in 0 until numPoints) {
                // The quarter-turn offset puts the first point at t = π/2, where rawX = 16, so the
                // list starts at the right edge, x = 1.
                val t = PI / 2 + 2 * PI * i / numPoints  // rotate 90 degrees

                // Float.pow keeps the sign of the cube, so the left half gets negative rawX.
                val rawX = 16 * sin(t).pow(3.0)
                val rawY =
                    13 * cos(t) - 5 * cos(2 * t) - 2 * cos(3 * t) - cos(4 * t)

                // Shift origin and flip Y for screen space
                val x = 0.5 + rawX * scaleX      // center X at 0.5
                // Adding 17 lifts the lowest rawY to 0. Subtracting from 1 puts the tip (t = π) at
                // y = 1 and the dip at t = 0 at y = 1 - 0.75 = 0.25.
                val y = 1.0 - (rawY + 17) * scaleY   // flip Y (screen coords)

                positions.add(x.toFloat() to y.toFloat())
            }

            return positions
        }

        /**
         * Creates a unit square with rounded corners.
         */
        fun squircle(numPoints: Int = 160, cornerRadius: Float = 0.1f): List<Pair<Float, Float>> {
            require(cornerRadius in 0f..0.5f) { "Corner radius must be between 0 and 0.5" }

            // No divisibility check here, so the total can fall short: 90 gives 11 arc and 11 edge
            // points per side, 88 in all.
            val numArcPoints = numPoints / 8 // half of the points go to the four corner arcs
            val numLinePoints = (numPoints - 4 * numArcPoints) / 4

            val positions = mutableListOf<Pair<Float, Float>>()

            // Corner arc centers
            val topRight = 1f - cornerRadius to 1f - cornerRadius
            val topLeft = cornerRadius to 1f - cornerRadius
            val bottomLeft = cornerRadius to cornerRadius
            val bottomRight = 1f - cornerRadius to cornerRadius

            // Right edge (bottom to top)
            positions.addLinePoints(numLinePoints, 1f, cornerRadius, 1f, 1f - cornerRadius)
            // Arc: top-right corner
            val arcStepAngle = (PI / 2) / numArcPoints
            // The right edge ends at (1, 1 - cornerRadius), which is also this arc's first point,
            // so each edge-to-arc join appears twice in the list.
            positions.addArcPoints(
                numArcPoints,
                arcStepAngle,
                cornerRadius,
                topRight.first,
                topRight.second,
                startAngle = 0.0
            )
            // Top edge (right to left)
            positions.addLinePoints(numLinePoints, 1f - cornerRadius, 1f, cornerRadius, 1f)
            // Arc: top-left corner
            positions.addArcPoints(
                numArcPoints,
                arcStepAngle,
                cornerRadius,
                topLeft.first,
                topLeft.second,
                startAngle = PI / 2
            )
            // Left edge (top to bottom)
            positions.addLinePoints(numLinePoints, 0f, 1f - cornerRadius, 0f, cornerRadius)
            // Arc: bottom-left corner
            positions.addArcPoints(
                numArcPoints,
                arcStepAngle,
                cornerRadius,
                bottomLeft.first,
                bottomLeft.second,
                startAngle = PI
            )
            // Bottom edge (left to right)
            positions.addLinePoints(numLinePoints, cornerRadius, 0f, 1f - cornerRadius, 0f)
            // Arc: bottom-right corner
            positions.addArcPoints(
                numArcPoints,
                arcStepAngle,
                cornerRadius,
                bottomRight.first,
                bottomRight.second,
                startAngle = 3 * PI / 2
            )

            // The bottom-right arc stops one step short of 2π, so the list does not end on its own
            // first point, (1, cornerRadius).
            return positions
        }

        /**
         * Creates a horizontally centered frowning mouth at [centerY]: an outer arc followed by
         * an inner arc inset by [thickness].
         */
        fun frown(
            numPoints: Int = 160,
            mouthWidth: Float = 1f,
            mouthHeight: Float = 0.3f,
            centerY: Float = 0.75f,
            thickness: Float = 0.07f
        ): List<Pair<Float, Float>> {
            require(mouthWidth in 0f..1f) { "Mouth width must be between 0.0 and 1.0" }
            require(mouthHeight in 0f..0.5f) { "Mouth height must be between 0.0 and 0.5" }

            val halfWidth = mouthWidth / 2
            // Half the points go to each arc; an odd numPoints loses one. Below 4 each arc gets a
            // single point and 0 / 0 makes its angle NaN; below 2 the list is empty.
            val resolvedNumPoints = numPoints / 2

            val positions = mutableListOf<Pair<Float, Float>>()

            // Outer arc
            for (i in 0 until resolvedNumPoints) {
                // Dividing by resolvedNumPoints - 1 includes both 0 and π, so the arc runs from
                // the right end (0.5 + halfWidth, centerY) to the left end.
                val angle = i.toFloat() / (resolvedNumPoints - 1) * PI
                val x = 0.5f + halfWidth * cos(angle).toFloat()
                // Subtracting moves the middle to smaller y: at the defaults the outer arc peaks
                // at 0.75 - 0.3 = 0.45. With y pointing down, as in heart, that is an upward bow.
                val y = centerY - mouthHeight * sin(angle).toFloat()
                positions.add(x to y)
            }

            // Inner arc (inset by thickness), walked in reverse
            val innerHalf = halfWidth - thickness
            // Walking back from the left end joins the inner arc to the outer one, so the list
            // traces a single closed band. The defaults give an inner half width of 0.43 and a
            // peak of 0.75 - 0.23 = 0.52, leaving 0.07 of thickness at the ends and at the peak.
            for (i in resolvedNumPoints - 1 downTo 0) {
                val angle = i.toFloat() / (resolvedNumPoints - 1) * PI
                val x = 0.5f + innerHalf * cos(angle).toFloat()
                val y = centerY - (mouthHeight - thickness) * sin(angle).toFloat()
                positions.add(x to y)
            }

            // Ensure a consistent winding order
            val area = shoelaceArea(positions)

            // The list is reversed only when its signed area is negative, so the result never has
            // negative signed area.
            return if (area < 0f) {
                positions.reversed()
            } else {
                positions
            }
        }

        /**
         * Creates a horizontally centered smiling mouth at [centerY]: an outer arc followed by
         * an inner arc inset by [thickness].
         */
        fun smile(
            numPoints: Int = 160,
            mouthWidth: Float = 1f,
            mouthHeight: Float = 0.3f,
            centerY: Float = 0.3f,
            thickness: Float = 0.07f
        ): List<Pair<Float, Float>> {
            require(mouthWidth in 0f..1f) { "Mouth width must be between 0.0 and 1.0" }
            require(mouthHeight in 0f..0.5f) { "Mouth height must be between 0.0 and 0.5" }

            val halfWidth = mouthWidth / 2
            // Same split as frown: an odd numPoints loses one point, and fewer than 4 makes the
            // angles NaN.
            val resolvedNumPoints = numPoints / 2

            val positions = mutableListOf<Pair<Float, Float>>()

            // Outer arc
            for (i in 0 until resolvedNumPoints) {
                val angle = i.toFloat() / (resolvedNumPoints - 1) * PI
                val x = 0.5f + halfWidth * cos(angle).toFloat()
                // Adding moves the middle to larger y: at the defaults the outer arc reaches 0.3 +
                // 0.3 = 0.6.
                val y = centerY + mouthHeight * sin(angle).toFloat()
                positions.add(x to y)
            }

            // Inner arc (inset by thickness), walked in reverse
            val innerHalf = halfWidth - thickness
            val innerVerticalOffset = thickness
            // Walking back closes the band; the inner arc reaches 0.3 + 0.23 = 0.53, leaving 0.07
            // at the middle.
            for (i in resolvedNumPoints - 1 downTo 0) {
                val angle = i.toFloat() / (resolvedNumPoints - 1) * PI
                val x = 0.5f + innerHalf * cos(angle).toFloat()
                val y = centerY + (mouthHeight - innerVerticalOffset) * sin(angle).toFloat()
                positions.add(x to y)
            }

            // Ensure a consistent winding order
            val area = shoelaceArea(positions)

            // Same rule as frown: never returned with negative signed area.
            return if (area < 0f) {
                positions.reversed()
            } else {
                positions
            }
        }
    }

    /**
     * ## SquircleSmall
     *
     * Represents the [normalized][ShapePaths.normalizePoints] [ShapePaths.sparkleShape] positioned within a unit square by default, i.e. a unit square bounding box.
     */
    class SquircleSmallShape(override val controlPoints: List<Pair<Float, Float>> = ShapePaths.normalizePoints(
        ShapePaths.sparkleShape()
    )
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SquircleSmallShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "SquircleSmall(controlPoints=$controlPoints)"
        }
    }

    /**
     * ## Triangle
     *
     * Represents a triangle built from [ShapePaths.triangleShape].
     */
    class TriangleShape(override val controlPoints: List<Pair<Float, Float>> = ShapePaths.triangleShape()
    ) : AvatarShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TriangleShape) return false

            if (controlPoints != other.controlPoints) return false

            return true
        }

        override fun hashCode(): Int {
            return controlPoints.hashCode()
        }

        override fun toString(): String {
            return "Triangle(controlPoints=$controlPoints)"
        }
    }
}
