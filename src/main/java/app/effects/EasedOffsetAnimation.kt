/*
 * Eases a node from an earlier transform to a new target and exposes the remaining offset through
 * getTransform. animateTo records the start and target. Each onUpdate advances eased progress and
 * recomputes the offset as the interpolated transform relative to the target. State must first be
 * seeded from the node's localTransform, by onStart or by the first update.
 */
package app.effects

import app.motion.model.NodeTransform
import kotlin.math.abs
import kotlin.math.max

/**
 * EasedOffsetAnimation - Smoothly interpolates between layout positions using eased motion.
 */
class EasedOffsetAnimation constructor(
    private var durationSeconds: Float = 0.35f
) : NodeBehavior() {

    private var initialized = false
    private var animating = false
    private var elapsedMillis = 0f

    /**
     * start, target and current hold absolute transforms. value holds only current relative to
     * target and is reset to a default NodeTransform when nothing is in flight.
     */
    private var start: NodeTransform = NodeTransform()
    private var target: NodeTransform = NodeTransform()
    private var current: NodeTransform = NodeTransform()
    private var value: NodeTransform = NodeTransform()

    /** Returns the duration of the eased animation in seconds */
    fun getDurationSeconds(): Float = durationSeconds

    /** Sets the duration of the eased animation in milliseconds */
    fun setDurationMillis(value: Float) {
        // For example, 250 becomes 0.25 seconds. Negative input clamps to 0, which makes animateTo
        // snap to the target.
        setDurationSeconds((value / 1000f).coerceAtLeast(0f))
    }

    /** Sets the duration of the eased animation in seconds */
    fun setDurationSeconds(value: Float) {
        durationSeconds = value.coerceAtLeast(0f)
    }

    private fun reset(base: NodeTransform) {
        initialized = true
        start = base
        target = base
        current = base
        value = NodeTransform()
        elapsedMillis = 0f
        animating = false
    }

    private fun difference(current: NodeTransform, target: NodeTransform): NodeTransform {
        val translation = current.translation - target.translation
        val rotation = current.rotation - target.rotation
        // Scale is a ratio, not a difference: 1.5 against a target of 1 gives 1.5. A target scale
        // within 0.0001 of zero gives 1, which avoids dividing by zero.
        val scale = if (abs(target.scale) <= 0.0001f) 1f else current.scale / target.scale
        return NodeTransform(
            translation = translation,
            rotation = rotation,
            scale = scale
        )
    }

    private fun easeInOutCubic(t: Float): Float {
        val clamped = t.coerceIn(0f, 1f)
        // Worked values: 0.25 gives 0.0625, 0.5 gives 0.5 and 0.75 gives 0.9375, so motion starts
        // and ends slowly.
        return when {
            clamped < 0.5f -> {
                val doubled = clamped * 2f
                doubled * doubled * doubled / 2f
            }
            else -> {
                val doubled = (1f - clamped) * 2f
                1f - doubled * doubled * doubled / 2f
            }
        }
    }

    private fun interpolate(start: NodeTransform, end: NodeTransform, t: Float): NodeTransform {
        val clamped = t.coerceIn(0f, 1f)
        return NodeTransform(
            translation = lerpOffset(start.translation, end.translation, clamped),
            rotation = lerp(start.rotation, end.rotation, clamped),
            scale = lerp(start.scale, end.scale, clamped)
        )
    }

    override fun getTransform(): NodeTransform = value

    override fun onStart() {
        super.onStart()
        reset(node.localTransform)
    }

    override fun onUpdate(dt: Float) {
        // If onStart has not run, the first update only seeds state and applies no offset.
        if (!initialized) {
            reset(node.localTransform)
            return
        }

        if (!animating) {
            current = target
            value = NodeTransform()
            return
        }

        elapsedMillis += dt

        // Progress is accumulated dt divided by durationSeconds, with the duration floored at
        // 0.0001. With a duration of 0.35 and a dt of 0.0175, each update adds 0.05 and progress
        // reaches 1 after 20 updates.
        val safeDuration = max(durationSeconds, 0.0001f)
        val rawProgress = (elapsedMillis / safeDuration).coerceIn(0f, 1f)
        val eased = easeInOutCubic(rawProgress)
        val interpolated = interpolate(start, target, eased)
        current = interpolated
        value = difference(current, target)

        // Treating 0.999 as done snaps exactly onto the target, so a float shortfall leaves no
        // residual offset.
        if (rawProgress >= 0.999f) {
            animating = false
            current = target
            value = NodeTransform()
        }
    }

    /**
     * Begin animating from the current transform to `target`; `previous` seeds the state when
     * nothing was initialized yet. Behavior immediately starts applying an offset that approaches
     * zero as the animation progresses.
     */
    fun animateTo(previous: NodeTransform, target: NodeTransform) {
        if (!initialized) {
            reset(previous)
        }

        // Starting from current rather than previous lets a retarget in mid-animation continue
        // from the interpolated position without a jump.
        start = current
        this.target = target

        if (durationSeconds <= 0f || current.isWithinEpsilon(target)) {
            current = target
            value = NodeTransform()
            elapsedMillis = 0f
            animating = false
            node.invalidate()
            return
        }
        elapsedMillis = 0f
        animating = true
        value = difference(current, this.target)

        node.invalidate()
    }
}
