package app.effects

import app.motion.model.NodeTransform
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.min

/**
 * Scales a node based on audio level. Supply a provider that returns the
 * current audio level; the scale eases toward the target over time.
 */
class AudioReactiveBehavior(
    private val audioLevelProvider: () -> Float,
    private val baseScaleProvider: () -> Float = { 1f },
    private val responseSpeed: Float = 6f,
    private val maxDelta: Float = 0.2f,
) : NodeBehavior() {
    private var transform: NodeTransform = NodeTransform()
    private var smoothedScale: Float = 1f
    private var lastLevel: Float = 0f

    // Resets to 1 regardless of the base scale; the easing then moves toward it.
    override fun onStart() {
        lastLevel = 0f
        smoothedScale = 1f
    }

    override fun onUpdate(dt: Float) {
        val rawLevel = audioLevelProvider()
        val delta = abs(rawLevel - lastLevel)
        lastLevel = rawLevel
        // The boost is capped at maxDelta. Example: level 0.05 gives base × 1.15.
        val target = baseScaleProvider() * (1f + min(maxDelta, rawLevel * 3f))
        // Frame-rate independent easing. Example: dt 1/60 and speed 6 give about 0.095.
        val smoothing = 1f - exp(-dt * responseSpeed)
        smoothedScale = smoothedScale + (target - smoothedScale) * smoothing
        transform = transform.copy(scale = smoothedScale)
    }

    override fun getTransform(): NodeTransform = transform
}
