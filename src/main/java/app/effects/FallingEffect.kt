/*
 * Animates a node as a particle that is launched upward at a random angle, falls under gravity,
 * then shrinks and fades before removing itself from its nearest ParticleEmitter ancestor. onStart
 * picks the launch velocity, and each onUpdate advances velocity and position, then recomputes
 * scale and opacity from the elapsed time. Position and scale are kept in frameState, which
 * getTransform returns, while opacity is written through getNodeTransform.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random
import app.motion.model.NodeTransform
import app.motion.model.ParticleEmitter

class FallingEffect(
    private val lifetimeMillis: Long = 1000L,
    private val initialSpeed: Float = 400f, // units per second
    private val gravity: Float = 1200f, // units per second²
    private val shrinkStartTime: Float = 0.5f, // seconds after start
) : NodeBehavior() {

    private var elapsedSeconds: Float = 0f
    private var velocity: Offset = Offset.Zero
    private var frameState = NodeTransform()

    override fun getTransform(): NodeTransform = frameState

    override fun onStart() {
        val left = if (Random.nextBoolean()) 1f else -1f
        // The angle is drawn uniformly from 60 to 90 degrees; with the default speed of 400, an
        // angle of 90° gives vx 0 and vy -400, where negative y is upward.
        val angleRad = Math.toRadians((Random.nextFloat() * 30f + 60f).toDouble()).toFloat() // 60–90°
        val vx = left * initialSpeed * cos(angleRad)
        val vy = -initialSpeed * sin(angleRad) // upward
        velocity = Offset(vx, vy)
    }

    override fun onUpdate(dt: Float) {
        elapsedSeconds += dt
        val elapsed = elapsedSeconds * 1000f

        // Velocity is updated before position, so this frame's gravity already affects this
        // frame's movement.
        val gravityAcceleration = Offset(0f, gravity * dt)
        velocity += gravityAcceleration

        val movement = velocity * dt
        frameState = frameState.copy(
            translation = frameState.translation + movement,
        )

        // Scale and alpha fade linearly from 1 to 0 between shrinkStartTime and the end of the lifetime
        val shrinkFactor = run {
            val lifetimeSeconds = lifetimeMillis / 1000f
            val shrinkStartSeconds = shrinkStartTime
            val progress =
                (elapsedSeconds - shrinkStartSeconds) /
                (lifetimeSeconds - shrinkStartSeconds)

            val normalized = progress.coerceIn(0f, 1f)
            // With the defaults of a 1 s lifetime and a 0.5 s start, at 0.75 s the progress is
            // 0.5, so the factor is 0.5.
            if (elapsedSeconds < shrinkStartSeconds) 1f else 1f - normalized
        }
        frameState = frameState.copy(scale = shrinkFactor)
        getNodeTransform().opacity = shrinkFactor

        if (elapsed >= lifetimeMillis) {
            getNodeTransform().opacity = 0f
            var parentNode = node.parent
            while (parentNode != null && parentNode !is ParticleEmitter) {
                parentNode = parentNode.parent
            }
            parentNode?.removeNode(node)
            return
        }
    }
}
