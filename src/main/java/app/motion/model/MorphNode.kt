/*
 * Morphs an avatar outline from one AvatarShape to another over time, with an optional timed
 * return to a base shape. queueMorph either starts a morph at once or stores it in a queue capped
 * at eight entries. update(dt) moves elapsed time forward and eases progress. When a morph ends,
 * update makes the target the current shape, starts any revert countdown and then takes the next
 * queued entry. morphedPoints, interpolate and the duration choice all read control-point
 * alignments, which are cached per pair of shapes. The fields target, elapsed, duration, progress,
 * revertTimer and queuedRevert are shared between startMorph, update and snapTo.
 */
package app.motion.model

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.eldator.engine.Style
import com.privomex.eldator.engine.model.AvatarShape
import com.privomex.eldator.engine.model.ShapePaths
import geometry.lerp
import kotlin.math.max
import kotlin.math.sqrt

class MorphNode(
    initialShape: AvatarShape,
    var progress: Float = 0f,
    showShadow: Boolean = false,
) : BoundedNode(initialShape.size) {
    var style: Style = Style.BrushStyle(
        Brush.verticalGradient(
            listOf(Color.Magenta, Color.Cyan),
        ),
    )
        private set
    var showShadow: Boolean = showShadow
        private set
    var currentShape: AvatarShape = initialShape
        private set
    var target: AvatarShape? = null
        private set
    private val morphQueue = mutableListOf<QueuedMorph>()
    private var baseShape: AvatarShape = initialShape
    /**
     * Seconds left before update morphs back to baseShape. While it is non-null, queued entries
     * wait.
     */
    private var revertTimer: Float? = null
    /**
     * Revert delay of the running morph. update moves it into revertTimer only once the morph
     * finishes, so the countdown starts after the shape is reached.
     */
    private var queuedRevert: Float? = null
    private var elapsed = 0f
    /**
     * Length of the running morph in seconds.
     */
    private var duration = 0.40f
    private var easing: AnimationCurve = AnimationCurve.EaseInOutCubicCurve
    /**
     * When non-null, morphedPoints returns this list as it is. Starting, finishing or snapping a
     * morph clears it.
     */
    var cachedPoints: List<Pair<Float, Float>>? = null
    private val alignmentCache = mutableMapOf<AlignmentKey, Alignment>()

    val isIdle: Boolean
        get() = target == null && revertTimer == null && morphQueue.isEmpty()

    val isMorphing: Boolean
        get() = target != null

    override fun computeSize(): Size {
        val densityScale = density
        val minSize = currentShape.size
        // Without a target both ends are currentShape, so the size does not change with progress.
        val maxSize = (target ?: currentShape).size
        val width = lerp(minSize.width.value, maxSize.width.value, progress)
        val height = lerp(minSize.height.value, maxSize.height.value, progress)
        return DpSize(width.dp, height.dp).dpSizeToSize(densityScale)
    }

    fun setShape(shape: AvatarShape) {
        applyShape(shape)
    }

    fun withStyle(style: Style): MorphNode {
        this.style = style
        return this
    }

    private fun applyShape(shape: AvatarShape) {
        currentShape = shape
        logicalSize = shape.size
    }

    private fun computeAlignment(a: AvatarShape, b: AvatarShape): Alignment {
        // Control points of b, realigned to match a's points one by one. zip below pairs them with
        // a's points.
        val target = ShapePaths.alignStartPoints(a.controlPoints, b.controlPoints)
        var totalDistance = 0.0
        a.controlPoints.zip(target).forEach { (start, aligned) ->
            val dx = start.first - aligned.first
            val dy = start.second - aligned.second
            totalDistance += (dx * dx + dy * dy).toDouble()
        }
        // Root-mean-square distance between matched points. For example, two points with squared
        // distances 0.18 and 0.32 give sqrt(0.25) = 0.5.
        val mean = sqrt(totalDistance / a.controlPoints.size).toFloat()
        return Alignment(alignedPoints = target, meanDistance = mean)
    }

    /**
     * A mean distance of 0.5 gives 0.26 + 0.275 = 0.535 s. A distance of 1 gives 0.81, which is
     * clamped to 0.65. Identical shapes skip the alignment and use 0.40 s.
     */
    private fun computeDuration(a: AvatarShape, b: AvatarShape): Float =
        if (a == b) {
            0.40f
        } else {
            (0.26f + 0.55f * alignmentFor(a, b).meanDistance).coerceIn(0.22f, 0.65f)
        }

    /** Points of the current shape blended towards the aligned target points by [progress]. */
    fun morphedPoints(): List<Pair<Float, Float>> {
        cachedPoints?.let { return it }
        val base = currentShape.controlPoints
        // With no target the end points equal the start points, so the result is currentShape's
        // control points.
        val aligned = target?.let { alignmentFor(currentShape, it).alignedPoints } ?: base
        return base.zip(aligned).map { (start, end) ->
            lerp(start.first, end.first, progress) to lerp(start.second, end.second, progress)
        }
    }

    fun queueMorph(
        shape: AvatarShape,
        revertAfter: Float? = null,
        durationMillis: Float? = null,
        prioritise: Boolean = false,
        easing: AnimationCurve? = null,
    ) {
        // Milliseconds to seconds
        val revertDelay = revertAfter?.let { it / 1000f }
        val duration = durationMillis?.let { it / 1000f }
        val queued = QueuedMorph(shape, revertDelay, duration, easing)

        // With nothing running or counting down, the morph starts at once, even if queued entries
        // exist.
        if (target == null && revertTimer == null) {
            startMorph(queued)
            return
        }

        // A prioritised entry replaces any queued entry for the same shape and goes to the front.
        // Trimming from the back keeps the new entry when the queue is full.
        if (prioritise) {
            morphQueue.removeAll { it.shape == shape }
            morphQueue.add(0, queued)
            while (morphQueue.size > MAX_QUEUE_SIZE) {
                morphQueue.removeAt(morphQueue.lastIndex)
            }
            return
        }

        mergeIntoQueue(queued)
    }

    /**
     * Reads no morph state and only fills the alignment cache. The 0.001 and 0.999 margins return
     * the end shapes themselves rather than a blended DynamicShape.
     */
    fun interpolate(from: AvatarShape, to: AvatarShape, progress: Float): AvatarShape {
        val fraction = progress.coerceIn(0f, 1f)
        if (fraction <= 0.001f) {
            return from
        }
        if (fraction >= 0.999f) {
            return to
        }
        val alignment = alignmentFor(from, to)
        val points = from.controlPoints.zip(alignment.alignedPoints).map { (start, end) ->
            lerp(start.first, end.first, fraction) to lerp(start.second, end.second, fraction)
        }
        val size = DpSize(
            lerp(from.size.width.value, to.size.width.value, fraction).dp,
            lerp(from.size.height.value, to.size.height.value, fraction).dp,
        )
        val contentSize = DpSize(
            lerp(from.hoverSize.width.value, to.hoverSize.width.value, fraction).dp,
            lerp(from.hoverSize.height.value, to.hoverSize.height.value, fraction).dp,
        )
        val offset = DpOffset(
            lerp(from.offset.x.value, to.offset.x.value, fraction).dp,
            lerp(from.offset.y.value, to.offset.y.value, fraction).dp,
        )
        // The result is outlined if either end is an emote.
        val outlined = from.isEmote || to.isEmote
        return AvatarShape.DynamicShape(points, size, contentSize, offset, outlined)
    }

    /** Sets the shape that timed morphs revert to. */
    fun setBaseShape(shape: AvatarShape, immediate: Boolean = true, durationMillis: Float? = null) {
        baseShape = shape
        // Queued morphs to the new base are dropped, since the base is reached either by the snap
        // or by the prioritised morph below.
        morphQueue.removeAll { it.shape == shape }
        if (immediate) {
            snapTo(shape)
            return
        }
        // Clearing the countdown stops an older revert from firing. If no morph is running,
        // queueMorph then starts this one at once.
        revertTimer = null
        queueMorph(shape, null, durationMillis, true, null)
    }

    /** Cancels every pending morph and shows [shape] at once. */
    fun snapTo(shape: AvatarShape, updateBaseShape: Boolean = false) {
        if (updateBaseShape) {
            baseShape = shape
        }
        morphQueue.clear()
        queuedRevert = null
        revertTimer = null
        target = null
        elapsed = 0f
        duration = 0.40f
        progress = 0f
        easing = AnimationCurve.EaseInOutCubicCurve
        cachedPoints = null
        applyShape(shape)
    }

    /**
     * Finishes the running morph first, then the revert countdown, then the queue. Because of this
     * order, a morph that ends this frame can hand over to its revert or to the next entry in the
     * same call.
     */
    override fun update(dt: Float) {
        val morphTarget = target
        if (morphTarget != null) {
            elapsed += dt
            // A zero duration gives raw progress 1, so the morph completes on its first update.
            val rawProgress = if (duration > 0f) elapsed / duration else 1f
            val clamped = rawProgress.coerceIn(0f, 1f)
            progress = easing.progressAt(clamped, elapsed, duration)
            // For example, with duration 0.4 and elapsed 0.4, raw progress is 1. The target
            // becomes currentShape and progress is set to the curve's end value.
            if (rawProgress >= 0.999f) {
                applyShape(morphTarget)
                target = null
                progress = easing.progressAt(1f, duration, duration)
                elapsed = 0f
                cachedPoints = null
                revertTimer = queuedRevert
                queuedRevert = null
            }
        }
        // Once the revert delay runs out, morph back to the base shape
        val remaining = revertTimer
        if (remaining != null) {
            val left = remaining - dt
            if (left > 0f) {
                revertTimer = left
            } else {
                revertTimer = null
                // If the shape already equals the base and nothing is running, the revert is
                // skipped.
                if (baseShape != currentShape || target != null) {
                    startMorph(QueuedMorph(baseShape, null, null, null))
                }
            }
        }
        // At most one queued entry starts per update, and only when no morph or countdown is
        // active.
        if (target == null && revertTimer == null && morphQueue.isNotEmpty()) {
            startMorph(morphQueue.removeAt(0))
        }
    }

    private fun alignmentFor(a: AvatarShape, b: AvatarShape): Alignment {
        val keyA = shapeKeyOf(a)
        val keyB = shapeKeyOf(b)
        val key = AlignmentKey(keyA, keyB)
        return alignmentCache.getOrPut(key) {
            computeAlignment(a, b)
        }
    }

    /**
     * DynamicShapes with an identifier are keyed by that string. Every other shape is keyed by
     * object identity, so two equal but separate instances get separate cache entries.
     */
    private fun shapeKeyOf(shape: AvatarShape): ShapeKey =
        if (shape is AvatarShape.DynamicShape && shape.identifier != null) {
            ShapeKey.Custom(shape.identifier)
        } else {
            ShapeKey.Identity(identityHash = System.identityHashCode(shape), shape = shape)
        }

    private fun mergeIntoQueue(candidate: QueuedMorph) {
        // Merges into the last queued entry for the same shape. The longer revert delay wins; for
        // example, 1 s and 2 s give 2 s. The candidate's duration and easing replace the old ones
        // unless they are null.
        val existingIndex = morphQueue.indexOfLast { it.shape == candidate.shape }
        if (existingIndex >= 0) {
            val existing = morphQueue[existingIndex]
            val mergedRevert = when {
                candidate.revertDelaySec == null -> existing.revertDelaySec
                existing.revertDelaySec == null -> candidate.revertDelaySec
                else -> max(candidate.revertDelaySec, existing.revertDelaySec)
            }
            val mergedDuration = candidate.durationSec ?: existing.durationSec
            val mergedEasing = candidate.easing ?: existing.easing
            morphQueue[existingIndex] = existing.copy(
                revertDelaySec = mergedRevert,
                durationSec = mergedDuration,
                easing = mergedEasing,
            )
            return
        }
        // Plain appends evict the oldest entries from the front, unlike prioritised inserts, which
        // trim the back.
        while (morphQueue.size >= MAX_QUEUE_SIZE) {
            morphQueue.removeAt(0)
        }
        morphQueue.add(candidate)
    }

    private fun startMorph(entry: QueuedMorph) {
        // Morphing to the shape already shown does nothing except restart the revert countdown
        // with this entry's delay. A null delay clears the countdown.
        if (entry.shape == currentShape && target == null) {
            revertTimer = entry.revertDelaySec
            queuedRevert = null
            return
        }

        target = entry.shape
        elapsed = 0f
        // An explicit duration wins. Otherwise the length comes from how far the control points
        // must travel.
        duration = entry.durationSec ?: computeDuration(currentShape, entry.shape)
        progress = 0f
        queuedRevert = entry.revertDelaySec
        easing = entry.easing ?: AnimationCurve.EaseInOutCubicCurve
        cachedPoints = null
    }

    private data class Alignment(
        val alignedPoints: List<Pair<Float, Float>>,
        val meanDistance: Float,
    )

    private sealed interface ShapeKey {
        data class Identity(
            val identityHash: Int,
            val shape: AvatarShape,
        ) : ShapeKey {
            /**
             * Equality is by reference, and hashCode uses the identity hash, so the two stay
             * consistent for the same instance.
             */
            override fun equals(other: Any?): Boolean = other is Identity && other.shape === shape

            override fun hashCode(): Int = identityHash
        }

        data class Custom(
            val id: String,
        ) : ShapeKey
    }

    private data class AlignmentKey(
        val from: ShapeKey,
        val to: ShapeKey,
    )

    private data class QueuedMorph(
        val shape: AvatarShape,
        val revertDelaySec: Float?,
        val durationSec: Float?,
        val easing: AnimationCurve?,
    )

    companion object {
        private const val MAX_QUEUE_SIZE = 8
    }
}
