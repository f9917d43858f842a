/*
 * Cycles a MorphNode between idle, wave and recovery states by writing an override into
 * cachedPoints, leaving currentShape's own control points untouched. Disabling, morphing or a
 * non-circle shape drops the override and returns to idle at once. Cooldown counts down every
 * frame, including while blocked.
 */
package app.effects

import app.motion.model.MorphNode
import com.privomex.eldator.engine.model.AvatarShape
import kotlin.math.sin
import kotlin.random.Random

// Occasionally ripples the circle outline, then eases back to the original points.
class WaveShapeEffect(
    private val waveFrequency: Float = 4f,
    private val timeFrequency: Float = 2f,
    private val amplitude: Float = 0.002f,
    private val duration: Float = 2f,
    private val cooldown: Float = 24f,
    private val recoveryDuration: Float = 0.5f,
    private val isEnabled: () -> Boolean
) : NodeBehavior() {
    private var waveActive = false
    private var elapsed = 0f
    private var recovering = false
    private var recoveryElapsed = 0f
    private var cooldownRemaining = 0f
    private var baseIndices: List<Float>? = null
    private var savedPoints: List<Pair<Float, Float>> = emptyList()

    private fun lerp(from: Float, to: Float, t: Float): Float = from + (to - from) * t

    private fun resetShape(shapeNode: MorphNode, clearOverride: Boolean) {
        if (clearOverride && shapeNode.cachedPoints != null) {
            shapeNode.cachedPoints = null
        }
        waveActive = false
        recovering = false
        elapsed = 0f
        recoveryElapsed = 0f
        baseIndices = null
        if (clearOverride) {
            savedPoints = emptyList()
        }
    }

    override fun onUpdate(dt: Float) {
        cooldownRemaining -= dt

        val shapeNode = node as? MorphNode ?: return
        if (!isEnabled() || shapeNode.isMorphing || shapeNode.currentShape !is AvatarShape.CircleShape) {
            resetShape(shapeNode, clearOverride = true)
            return
        }

        // After cooldown a wave starts with chance dt * 0.5 per frame, about 0.8 percent at 60
        // fps; the cooldown restarts when the wave begins, so the 2 s wave counts toward the 24 s.
        if (
            !waveActive &&
            !recovering &&
            cooldownRemaining <= 0f &&
            Random.nextFloat() < dt * 0.5f
        ) {
            waveActive = true
            elapsed = 0f
            cooldownRemaining = cooldown
        }

        val points = shapeNode.currentShape.controlPoints
        if (waveActive) {
            elapsed += dt
            if (elapsed >= duration) {
                waveActive = false
                recovering = true
                recoveryElapsed = 0f
                // Recovery starts from the last drawn wave points, or the base points if none, and
                // this frame keeps the last wave frame.
                savedPoints = shapeNode.cachedPoints ?: points
                return
            } else {
                // Each point gets its place as a fraction i / n of the outline, such as 0, 0.25,
                // 0.5, 0.75 for four points, rebuilt if the count changes.
                val indices = baseIndices?.takeIf { it.size == points.size }
                    ?: points.indices.map { it.toFloat() / points.size }.also { baseIndices = it }
                val offset = elapsed * timeFrequency * 2f * Math.PI
                val wavePoints = points.mapIndexed { index, (rawX, rawY) ->
                    val scale = 1f + amplitude * sin(indices[index] * waveFrequency * 2f * Math.PI + offset).toFloat()
                    val x = 0.5f + (rawX - 0.5f) * scale
                    val y = 0.5f + (rawY - 0.5f) * scale
                    x to y
                }
                shapeNode.cachedPoints = wavePoints
            }
        }

        if (recovering) {
            recoveryElapsed += dt
            val t = (recoveryElapsed / recoveryDuration).coerceIn(0f, 1f)
            val recoveringPoints = points.mapIndexed { index, (rawX, rawY) ->
                val source = savedPoints.getOrNull(index) ?: (rawX to rawY)
                val x = lerp(source.first, rawX, t)
                val y = lerp(source.second, rawY, t)
                x to y
            }
            shapeNode.cachedPoints = recoveringPoints
            if (t >= 1f) {
                recovering = false
                baseIndices = null
                shapeNode.cachedPoints = null
            }
        }
    }
}
