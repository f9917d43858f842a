/*
 * Float and NodeTransform helpers for clamped interpolation, component differences and tolerant
 * comparison.
 */
package app.effects

import app.motion.model.NodeTransform
import kotlin.math.abs

fun lerpClamped(start: Float, end: Float, t: Float): Float {
    // With start 10, end 20 and t 1.5, the result is clamped to 20.
    val clampedT = t.coerceIn(0f, 1f)
    return start + (end - start) * clampedT
}

fun diff(base: NodeTransform, target: NodeTransform): NodeTransform {
    val translationDelta = target.translation - base.translation
    // A base scale near zero counts as 1, keeping the scale ratio finite. A base of 2 and a target
    // of 3 give 1.5.
    val safeBaseScale = if (abs(base.scale) <= 1e-4f) 1f else base.scale
    val scaleDelta = target.scale / safeBaseScale
    val rotationDelta = target.rotation - base.rotation
    return NodeTransform(
        translation = translationDelta,
        scale = scaleDelta,
        rotation = rotationDelta
    )
}

/**
 * Each component is compared separately against epsilon.
 */
fun NodeTransform.approxEquals(other: NodeTransform, epsilon: Float = 1e-3f): Boolean =
    abs(translation.x - other.translation.x) <= epsilon &&
        abs(translation.y - other.translation.y) <= epsilon &&
        abs(scale - other.scale) <= epsilon &&
        abs(rotation - other.rotation) <= epsilon
