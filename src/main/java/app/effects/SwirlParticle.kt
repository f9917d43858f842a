package app.effects

import androidx.compose.ui.geometry.Offset
import app.motion.model.NodeTransform
import app.motion.model.ParticleEmitter
import geometry.randomInRange
import kotlin.math.PI
import kotlin.math.cos

/**
 * SwirlParticle - A particle that floats upward with a swirling sideways motion, growing in and fading out.
 */
class SwirlParticle(
    /** Total lifetime duration in milliseconds (typically 2000f) */
    var lifetimeMillis: Float = 2000f,
    /** Rate at which opacity fades over lifetime (typically 2f) */
    var fadeSpeed: Float = 2f,
    /** Upward rise speed per second (typically 400f) */
    var riseSpeed: Float = 400f,
    /** Base amplitude of lateral swirl motion (typically 100f) */
    var baseSwirlRadius: Float = 100f,
    /** Base frequency of swirl oscillation (typically 1.0f) */
    var baseSwirlSpeed: Float = 1f,
    initialLateralDriftRange: ClosedFloatingPointRange<Float> = -10f..10f,
    /** Duration in milliseconds for grow-in animation (typically 200f) */
    var growDurationMillis: Float = 200f,
) : NodeBehavior() {
    /**
     * Accumulates dt as seconds; the milliseconds below come from multiplying by 1000.
     */
    private var elapsedSeconds = 0f
    private var finished = false

    private fun lerp(start: Float, end: Float, t: Float): Float = start + (end - start) * t

    /** Randomized speed multiplier for variation between particles */
    private val speedJitter = randomInRange(0.9f..1.1f)
    /** Random starting phase in the swirl wave */
    private val swirlPhase = randomInRange(0f..360f)

    /**
     * Picked once from the constructor range; the setter below re-rolls it.
     */
    private var lateralDrift = randomInRange(initialLateralDriftRange)

    /** Range the lateral drift is picked from; assigning it picks a new drift */
    var initialLateralDriftRange: ClosedFloatingPointRange<Float> = initialLateralDriftRange
        set(value) {
            field = value
            // Assigning a new range takes effect right away by re-rolling the drift.
            lateralDrift = randomInRange(value)
        }

    private var state = NodeTransform()

    override fun onUpdate(dt: Float) {
        if (finished) return
        elapsedSeconds += dt

        // The lifetime is clamped to at least 1 ms so progress never divides by zero. Example: 1 s
        // elapsed with a 2000 ms lifetime gives 0.5.
        val progress = (elapsedSeconds * 1000f) / lifetimeMillis.coerceAtLeast(1f)
        // The swirl amplitude shrinks linearly to zero over the lifetime. The clamp keeps it from
        // going negative after the end.
        val swirlAmp = baseSwirlRadius * (1f - progress.coerceIn(0f, 1f))
        // The angle is in whole cycles times 2π. With speed 1 and jitter 1, that is one full
        // side-to-side swing per second.
        val sine = (swirlAmp * cos(
            (elapsedSeconds * baseSwirlSpeed * speedJitter + swirlPhase) * 2f * PI
        )).toFloat()

        val dx = sine + (lateralDrift * progress)
        // Negative y moves up the screen, linearly with time.
        val dy = -riseSpeed * elapsedSeconds

        // With a 200 ms grow, at 100 ms growT is 0.5, which gives scale 0.6 and alpha 0.5.
        val growT = ((elapsedSeconds * 1000f) / growDurationMillis.coerceAtLeast(1f)).coerceIn(0f, 1f)
        val scale = lerp(0.2f, 1f, growT)
        val alphaGrow = lerp(0f, 1f, growT)
        // With a fadeSpeed of 2, opacity reaches zero at half the lifetime. At progress 0.25 it is
        // 0.5.
        val alphaFade = (1f - fadeSpeed * progress).coerceIn(0f, 1f)

        node.timeline.opacity = alphaGrow * alphaFade

        state = state.copy(translation = Offset(dx, dy), scale = scale)

        // The finished flag makes the early return skip all later updates, so removal runs once.
        // Without a ParticleEmitter ancestor, the node stays attached at zero opacity.
        if (progress >= 1f) {
            finished = true
            node.timeline.opacity = 0f
            // Auto-remove when finished
            var current = node.parent
            while (current != null && current !is ParticleEmitter) {
                current = current.parent
            }
            current?.removeNode(node)
        }
    }

    override fun getTransform(): NodeTransform = state
}
