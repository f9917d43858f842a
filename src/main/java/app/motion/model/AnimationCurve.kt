/*
 * Maps an animation's raw progress to displayed progress through a sealed set of curves: a wrapped
 * Compose Easing, a cubic ease-in-out, linear, and a damped spring. Callers pass raw progress with
 * elapsed and duration seconds, but the curves here read only the raw progress, clamped to 0..1
 * first. Only Spring with clamp off can return values outside 0..1.
 */
package app.motion.model

import androidx.compose.animation.core.Easing
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import kotlin.math.sqrt

sealed class AnimationCurve {
    open fun progressAt(rawProgress: Float, elapsedSec: Float, durationSec: Float): Float {
        return rawProgress.coerceIn(0f, 1f)
    }

    data class Curve(
        private val easing: Easing
    ) : AnimationCurve() {
        override fun progressAt(
            rawProgress: Float,
            elapsedSec: Float,
            durationSec: Float
        ): Float = easing.transform(rawProgress.coerceIn(0f, 1f)).coerceIn(0f, 1f)
    }

    object EaseInOutCubicCurve : AnimationCurve() {
        private fun cubicEase(t: Float): Float {
            val clamped = t.coerceIn(0f, 1f)
            // Both branches give 0.5 at the midpoint, so the curve is continuous; for example,
            // t=0.25 gives value 0.5 and a result of 0.0625.
            return if (clamped < 0.5f) {
                val value = clamped * 2f
                (value * value * value) / 2f
            } else {
                val value = (1f - clamped) * 2f
                1f - (value * value * value) / 2f
            }
        }

        override fun progressAt(
            rawProgress: Float,
            elapsedSec: Float,
            durationSec: Float
        ): Float = cubicEase(rawProgress)
    }

    object LinearCurve : AnimationCurve()

    data class Spring(
        private val dampingRatio: Float = 0.45f,
        private val frequency: Float = 6.5f,
        private val clamp: Boolean = true,
    ) : AnimationCurve() {
        override fun progressAt(
            rawProgress: Float,
            elapsedSec: Float,
            durationSec: Float
        ): Float {
            // Time is normalised progress, not seconds, so frequency counts per whole animation;
            // with the defaults the envelope at t=1 is exp(-2.925), about 0.054.
            val time = rawProgress.coerceIn(0f, 1f)
            val zeta = dampingRatio.coerceAtLeast(0f)
            val omega = frequency.coerceAtLeast(0.01f)
            val value = if (zeta < 1f) {
                // Underdamped: decaying oscillation around the target.
                val dampedFrequency = sqrt((1f - (zeta * zeta)).coerceAtLeast(0.0001f))
                val envelope = exp(-zeta * omega * time)
                val oscillation = cos(omega * dampedFrequency * time) +
                    ((zeta / dampedFrequency) * sin(omega * dampedFrequency * time))
                1f - (envelope * oscillation)
            } else {
                // Critically damped or overdamped: no overshoot.
                1f - (exp(-omega * time) * (1f + (omega * time)))
            }
            // With clamp off, overshoot above 1 is returned unchanged.
            return if (clamp) value.coerceIn(0f, 1f) else value
        }
    }
}
