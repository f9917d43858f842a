/*
 * Drives a node through a chain of eased segments that alternate with random pauses, and exposes
 * the result as a NodeTransform. Each update first pulls any bound parameters from the scene. It
 * then either counts down the pause or interpolates between segmentStart and segmentEnd. When a
 * segment ends, completeSegment starts a pause, and computeTarget picks the next target and
 * duration according to the travel mode. A sinusoidal sway is added on top of the position each
 * frame, and when alignment is on, the rotation follows the direction of travel. Setters clamp
 * values and keep the derived unit vectors in step.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import app.motion.model.NodeTransform
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Constructor arguments only seed the public properties. Each clamped property applies the same
 * clamp or normalizeRange call in both its initializer and its setter, so a value is sanitized
 * whether it comes from the constructor, code or a binding.
 */
class WanderMotion(
    baseDirection: Offset = Offset(0f, -1f),
    distanceRange: ClosedFloatingPointRange<Float> = 60f..140f,
    distanceMultiplier: Float = 1f,
    jitterAmplitude: Offset = Offset(40f, 20f),
    durationRange: ClosedFloatingPointRange<Float> = 1.2f..2.8f,
    pauseDurationRange: ClosedFloatingPointRange<Float> = 0.1f..0.6f,
    easingPower: Float = 2f,
    travelMode: TravelMode = TravelMode.WANDER,
    oscillationAmplitude: Float = 0f,
    oscillationFrequency: Float = 1f,
    oscillationAxis: Offset = Offset.Zero,
    alignToMotion: Boolean = false,
    facingDirection: Offset = Offset(0f, -1f)
) : NodeBehavior() {

    var baseDirection: Offset = baseDirection
        set(value) {
            field = value
            // baseUnit is what sampleStep uses; a zero direction leaves it zero, and each step
            // then picks a random angle instead.
            baseUnit = value.normalized()
            // With no explicit axis, the derived axis stays zero, so oscillationAxisOrDefault
            // recomputes the perpendicular from the new baseUnit.
            if (oscillationAxis == Offset.Zero) {
                oscillationAxisUnit = Offset.Zero
            }
        }

    var distanceRange: ClosedFloatingPointRange<Float> = normalizeRange(distanceRange, 60f..140f)
        set(value) {
            field = normalizeRange(value, 60f..140f)
        }

    var distanceMultiplier: Float = max(0.01f, distanceMultiplier)
        set(value) {
            // The 0.01 floor keeps the ratio in rescaleSegment finite and nonzero.
            val sanitized = max(0.01f, value)
            if (field == sanitized) return
            val previous = field
            field = sanitized
            // Any exception while reading the node counts as not attached, so no rescale happens
            // before the behaviour is running.
            val ready = runCatching { node.isAttached }.getOrDefault(false)
            if (previous > 0f && sanitized > 0f && ready) {
                rescaleSegment(previous, sanitized)
            }
        }

    var jitterAmplitude: Offset = Offset(abs(jitterAmplitude.x), abs(jitterAmplitude.y))
        set(value) {
            field = Offset(abs(value.x), abs(value.y))
        }

    var durationRange: ClosedFloatingPointRange<Float> = normalizeRange(durationRange, 1.2f..2.8f)
        set(value) {
            field = normalizeRange(value, 1.2f..2.8f)
        }

    var pauseDurationRange: ClosedFloatingPointRange<Float> = normalizeRange(pauseDurationRange, 0.1f..0.6f)
        set(value) {
            field = normalizeRange(value, 0.1f..0.6f)
        }

    var easingPower: Float = max(0.1f, easingPower)
        set(value) {
            field = max(0.1f, value)
        }

    var travelMode: TravelMode = travelMode
        set(value) {
            if (field == value) return
            field = value
            // PING_PONG, LOOP and WANDER keep different bookkeeping in direction and wanderOffset,
            // so switching modes restarts from the origin instead of mixing them.
            restart(resetPosition = true)
        }

    var oscillationAmplitude: Float = max(0f, oscillationAmplitude)
        set(value) {
            field = max(0f, value)
        }

    var oscillationAxis: Offset = oscillationAxis
        set(value) {
            field = value
            oscillationAxisUnit = value.normalized()
        }

    var oscillationFrequency: Float = max(0f, oscillationFrequency)
        set(value) {
            field = max(0f, value)
        }

    var alignToMotion: Boolean = alignToMotion
        set(value) {
            field = value
            // updateHeading never touches rotation while alignment is off, so the rotation is
            // cleared here or it would stay frozen at the last heading.
            if (!value) {
                heading = 0f
                transform = transform.copy(rotation = 0f)
            }
        }

    var facingDirection: Offset = facingDirection
        set(value) {
            field = value
            updateFacingUnit()
        }

    /**
     * segmentStart, segmentEnd, elapsed and segmentDuration describe the current leg;
     * pauseRemaining is used only in PAUSED; direction is the ±1 sign and wanderOffset the stored
     * step for PING_PONG.
     */
    private var state: MotionState = MotionState.MOVING
    private var baseUnit: Offset = baseDirection.normalized()
    private var oscillationAxisUnit: Offset = oscillationAxis.normalized()
    private var segmentStart: Offset = Offset.Zero
    private var segmentEnd: Offset = Offset.Zero
    private var position: Offset = Offset.Zero
    private var elapsed: Float = 0f
    private var segmentDuration: Float = 1.6f
    private var pauseRemaining: Float = 0f
    private var direction: Float = 1f
    private var wanderOffset: Offset = Offset.Zero
    private var transform: NodeTransform = NodeTransform()
    private var oscillationPhase: Float = 0f
    private var lastTranslation: Offset = Offset.Zero
    private var heading: Float = 0f
    /**
     * The initializer can yield zero for a zero facing vector; init replaces that with the (0, -1)
     * fallback.
     */
    private var facingUnit: Offset = facingDirection.normalizedDirection()

    init {
        updateFacingUnit()
        // Ping-pong starts reversed so the first target flips to the positive side.
        direction = if (travelMode == TravelMode.PING_PONG) -1f else 1f
        wanderOffset = Offset.Zero
    }

    override fun onStart() {
        facingUnit = facingDirection.normalizedDirection()
        restart(resetPosition = true)
    }

    override fun onUpdate(dt: Float) {
        // Parameters are applied before stepping, so bound values take effect in the same frame.
        applyParameters()

        when (state) {
            MotionState.PAUSED -> {
                pauseRemaining -= dt
                // Once the pause runs out, the next target is chosen from segmentStart, which
                // completeSegment set to the end of the previous leg.
                if (pauseRemaining <= 0f) {
                    state = MotionState.MOVING
                    segmentEnd = computeTarget(segmentStart)
                }
                // Assigned after computeTarget so that in LOOP mode, where segmentStart is reset
                // to zero, the node snaps back to the origin here.
                position = segmentStart
            }

            MotionState.MOVING -> {
                val duration = segmentDuration
                // A non-positive duration ends the segment at once; the return skips the sway and
                // transform update for this frame.
                if (duration <= 0f) {
                    completeSegment()
                    return
                } else {
                    elapsed += dt
                    // Example: elapsed 0.8 with duration 1.6 gives t 0.5, which any power eases to
                    // 0.5, so the node is halfway along the segment.
                    val t = (elapsed / duration).coerceIn(0f, 1f)
                    val eased = ease(t)
                    position = lerpVector(segmentStart, segmentEnd, eased)
                    if (t >= 1f) completeSegment()
                }
            }
        }

        // Runs in both states, so the node keeps swaying while paused.
        advanceOscillation(dt)
    }

    override fun getTransform(): NodeTransform = transform

    /**
     * With resetPosition the motion starts over from the origin; without it, a new leg starts from
     * the current position. direction is set before computeTarget because PING_PONG flips it
     * there.
     */
    fun restart(resetPosition: Boolean) {
        state = MotionState.MOVING
        elapsed = 0f
        pauseRemaining = 0f
        oscillationPhase = 0f

        if (resetPosition) {
            direction = if (travelMode == TravelMode.PING_PONG) -1f else 1f
            wanderOffset = Offset.Zero
        } else if (travelMode != TravelMode.PING_PONG) {
            wanderOffset = Offset.Zero
        }

        if (resetPosition) {
            position = Offset.Zero
            segmentStart = Offset.Zero
            lastTranslation = Offset.Zero
            heading = 0f
            transform = NodeTransform(translation = Offset.Zero, rotation = 0f)
            segmentEnd = computeTarget(Offset.Zero)
        } else {
            segmentStart = position
            segmentEnd = computeTarget(segmentStart)
        }
    }

    // Symmetric power easing: t^p / (t^p + (1 - t)^p).
    private fun ease(t: Float): Float {
        val power = easingPower
        if (power == 1f) return t
        val a = t.pow(power)
        val b = (1f - t).pow(power)
        val denom = a + b
        return if (denom == 0f) t else a / denom
    }

    /**
     * Each new target also draws a fresh random duration and resets elapsed, so every leg has its
     * own speed.
     */
    private fun computeTarget(origin: Offset): Offset {
        segmentDuration = randomInRange(durationRange)
        elapsed = 0f

        return when (travelMode) {
            TravelMode.PING_PONG -> {
                // The sign alternates on each call. A new step is sampled only on the positive
                // leg, so the negative leg mirrors it through the origin. For a step of (10,
                // -100), the targets are (10, -100), then (-10, 100), then a new positive step.
                direction *= -1f
                if (direction > 0f || wanderOffset == Offset.Zero) {
                    wanderOffset = sampleStep()
                }
                wanderOffset * direction
            }

            TravelMode.LOOP -> {
                // Every LOOP leg starts again at the origin and ends at a freshly sampled step.
                segmentStart = Offset.Zero
                direction = 1f
                wanderOffset = Offset.Zero
                sampleStep()
            }

            TravelMode.WANDER -> {
                direction = 1f
                wanderOffset = Offset.Zero
                // WANDER targets are relative to the origin passed in, so the node drifts further
                // with each leg.
                origin + sampleStep()
            }
        }
    }

    private fun sampleStep(): Offset {
        // Example with baseUnit (0, -1), a sampled distance of 100, multiplier 1 and jitter (40,
        // 20): the step is (0, -100), plus x in [-40, 40) and y in [-20, 20).
        val unit = if (baseUnit == Offset.Zero) randomDirection() else baseUnit
        val distance = randomInRange(distanceRange) * distanceMultiplier
        val step = unit * distance
        val jitterX = Random.nextFloat() * (2f * jitterAmplitude.x) - jitterAmplitude.x
        val jitterY = Random.nextFloat() * (2f * jitterAmplitude.y) - jitterAmplitude.y
        return step + Offset(jitterX, jitterY)
    }

    private fun completeSegment() {
        position = segmentEnd
        segmentStart = position
        state = MotionState.PAUSED
        pauseRemaining = randomInRange(pauseDurationRange)
        elapsed = 0f
    }

    private fun randomInRange(range: ClosedFloatingPointRange<Float>): Float {
        val start = range.start
        val end = range.endInclusive
        // Random.nextFloat is in [0, 1), so the result runs from start up to, but not including,
        // end.
        return start + Random.nextFloat() * (end - start)
    }

    private fun randomDirection(): Offset {
        val angle = Random.nextFloat() * (2f * PI.toFloat())
        return Offset(cos(angle), sin(angle))
    }

    private fun lerpVector(start: Offset, end: Offset, fraction: Float): Offset {
        val x = start.x + (end.x - start.x) * fraction
        val y = start.y + (end.y - start.y) * fraction
        return Offset(x, y)
    }

    private fun Offset.normalized(): Offset {
        val length = sqrt(x * x + y * y)
        if (length == 0f) return Offset.Zero
        return Offset(x / length, y / length)
    }

    private fun Offset.normalizedDirection(): Offset {
        val length = sqrt(x * x + y * y)
        if (length == 0f) return Offset.Zero
        return Offset(x / length, y / length)
    }

    // Keeps the current segment's start and scales its remaining travel to the new multiplier.
    private fun rescaleSegment(previous: Float, newValue: Float) {
        // Example: start (0, 0), end (0, -100), multiplier changed from 1 to 2 gives a ratio of 2
        // and a new end of (0, -200). Segments shorter than 0.0001 are left alone.
        val delta = segmentEnd - segmentStart
        val length = sqrt(delta.x * delta.x + delta.y * delta.y)
        if (length <= 0.0001f) return
        val ratio = newValue / previous
        segmentEnd = segmentStart + delta * ratio
    }

    private fun advanceOscillation(dt: Float) {
        // The sway is added to a copy of position each frame, so it never builds up in the travel
        // path.
        val basePosition = position
        var translation = basePosition
        if (oscillationAmplitude > 0f) {
            val axis = oscillationAxisOrDefault()
            if (axis != Offset.Zero) {
                // The phase advances in radians at 2π·frequency per second. With frequency 1 and
                // dt 0.25, it moves by π/2, and from zero the offset reaches the full amplitude.
                // It only advances while the amplitude is positive and there is an axis.
                oscillationPhase += dt * oscillationFrequency * (2f * PI.toFloat())
                val offset = sin(oscillationPhase) * oscillationAmplitude
                translation += axis * offset
            }
        }

        updateHeading(translation)
        transform = transform.copy(translation = translation)
    }

    private fun oscillationAxisOrDefault(): Offset {
        if (oscillationAxisUnit != Offset.Zero) return oscillationAxisUnit
        if (baseUnit == Offset.Zero) return Offset(0f, 1f)
        // Rotating baseUnit by 90°, a base of (0, -1) gives a sway axis of (1, 0), side to side
        // across the travel. A zero base falls back to the vertical.
        val perpendicular = Offset(-baseUnit.y, baseUnit.x).normalized()
        return if (perpendicular == Offset.Zero) Offset(0f, 1f) else perpendicular
    }

    private fun updateFacingUnit() {
        val unit = facingDirection.normalizedDirection()
        facingUnit = if (unit != Offset.Zero) unit else Offset(0f, -1f)
    }

    private fun updateHeading(translation: Offset) {
        if (!alignToMotion) {
            // Recorded even while alignment is off, so turning it on later measures from the
            // current point and not a stale one.
            lastTranslation = translation
            return
        }

        // An unchanged translation, for example during a pause with no sway, keeps the last
        // heading instead of snapping back.
        if (lastTranslation == translation) return

        val delta = translation - lastTranslation
        lastTranslation = translation
        if (delta == Offset.Zero) return

        val desired = delta.normalized()
        if (desired == Offset.Zero) return

        // The dot and cross products give the signed angle from facingUnit to the movement.
        // Example: facing (0, -1) and moving (1, 0) give a cosine of 0 and a sine of 1, so atan2
        // returns 90°.
        val cosine = (facingUnit.x * desired.x + facingUnit.y * desired.y).coerceIn(-1f, 1f)
        val sine = facingUnit.x * desired.y - facingUnit.y * desired.x

        heading = Math.toDegrees(atan2(sine, cosine).toDouble()).toFloat()
        transform = transform.copy(rotation = heading)
    }

    private fun applyParameters() {
        // Runs only when there are bindings and the scene can be reached. Otherwise the current
        // property values stand.
        if (bindings.isEmpty()) return

        val sceneGraph = runCatching { node.engine.scene() }.getOrNull() ?: return

        val dirX = readFloat("dirX", sceneGraph)
        val dirY = readFloat("dirY", sceneGraph)
        // For paired keys, a missing half keeps its current value, and assigning through the
        // setter reapplies its clamp and side effects.
        if (dirX != null || dirY != null) {
            val newX = dirX ?: baseDirection.x
            val newY = dirY ?: baseDirection.y
            baseDirection = Offset(newX, newY)
        }

        // Going through the setter means a changed multiplier also rescales the leg in progress.
        readFloat("distanceMultiplier", sceneGraph)?.let { multiplier ->
            distanceMultiplier = max(0.01f, multiplier)
        }

        val distMin = readFloat("distanceMin", sceneGraph)
        val distMax = readFloat("distanceMax", sceneGraph)
        if (distMin != null || distMax != null) {
            val start = distMin ?: distanceRange.start
            val end = distMax ?: distanceRange.endInclusive
            // Bound minimum and maximum are swapped if they arrive reversed. For example, 150 and
            // 80 become 80..150.
            distanceRange = min(start, end)..max(start, end)
        }

        val jitterX = readFloat("jitterX", sceneGraph)
        val jitterY = readFloat("jitterY", sceneGraph)
        if (jitterX != null || jitterY != null) {
            val newX = abs(jitterX ?: jitterAmplitude.x)
            val newY = abs(jitterY ?: jitterAmplitude.y)
            jitterAmplitude = Offset(newX, newY)
        }

        val durMin = readFloat("durationMin", sceneGraph)
        val durMax = readFloat("durationMax", sceneGraph)
        if (durMin != null || durMax != null) {
            val start = durMin ?: durationRange.start
            val end = durMax ?: durationRange.endInclusive
            durationRange = min(start, end)..max(start, end)
        }

        val pauseMin = readFloat("pauseMin", sceneGraph)
        val pauseMax = readFloat("pauseMax", sceneGraph)
        if (pauseMin != null || pauseMax != null) {
            val start = pauseMin ?: pauseDurationRange.start
            val end = pauseMax ?: pauseDurationRange.endInclusive
            pauseDurationRange = min(start, end)..max(start, end)
        }

        readFloat("oscillationAmplitude", sceneGraph)?.let { amplitude ->
            oscillationAmplitude = max(0f, amplitude)
        }

        readFloat("oscillationFrequency", sceneGraph)?.let { frequency ->
            oscillationFrequency = max(0f, frequency)
        }

        val faceX = readFloat("faceX", sceneGraph)
        val faceY = readFloat("faceY", sceneGraph)
        if (faceX != null || faceY != null) {
            val newX = faceX ?: facingDirection.x
            val newY = faceY ?: facingDirection.y
            facingDirection = Offset(newX, newY)
        }
    }

    /**
     * MOVING interpolates along the current segment; PAUSED holds the node at segmentStart until
     * pauseRemaining runs out.
     */
    private enum class MotionState { MOVING, PAUSED }

    /**
     * WANDER chains legs from wherever the node stopped, PING_PONG swings between a step and its
     * mirror through the origin, and LOOP restarts every leg at the origin.
     */
    enum class TravelMode { WANDER, PING_PONG, LOOP }
}
