/*
 * Per-node behavior that launches a node in a random direction, then each frame damps that motion,
 * bends it under gravity, shrinks the node and optionally fades it. onStart resets the private
 * state and picks the launch vector. onUpdate folds the motion into the transform returned by
 * getTransform and detaches the node once its age reaches lifetime.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import app.motion.model.NodeTransform
import app.motion.model.ParticleEmitter
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.random.Random

class Particle(
    var lifetime: Float = 1.6f,
    var minSpeed: Float = 320f,
    var maxSpeed: Float = 520f,
    var gravity: Float = 900f,
    var drag: Float = 0.35f,
    var endScale: Float = 0.15f,
    var fadeOut: Boolean = true
) : NodeBehavior() {

    private var age = 0f
    private var position = Offset.Zero
    private var state = NodeTransform()

    override fun getTransform(): NodeTransform = state

    override fun onStart() {
        resetState()
        randomizeOffset()
    }

    override fun onUpdate(dt: Float) {
        // A near-zero lifetime ends the particle at once, before age / lifetime is computed.
        if (lifetime <= 0.0001f) {
            finish()
            return
        }
        age += dt
        // With drag 0.35 and dt 0.016, damp is 0.9944 and gravity adds 14.4 to the y rate; the
        // translation then moves by position times dt.
        val damp = max(0f, 1f - drag * dt)
        position = Offset(position.x * damp, position.y * damp + gravity * dt)
        val movement = position * dt
        state = state.copy(translation = state.translation + movement)
        // At age 0.8 of a 1.6 lifetime, progress is 0.5, so scale is 0.575 and opacity is 0.5.
        val progress = (age / lifetime).coerceIn(0f, 1f)
        val scale = lerp(1f, endScale, progress)
        state = state.copy(scale = scale)
        if (fadeOut) {
            getNodeTransform().opacity = 1f - progress
        }
        if (age >= lifetime) {
            finish()
        }
    }

    // Random launch direction with a speed between minSpeed and maxSpeed.
    private fun randomizeOffset() {
        val angle = Random.nextFloat() * (PI * 2.0).toFloat()
        // If maxSpeed is below minSpeed, the span clamps to zero and speed is always minSpeed.
        val speed = minSpeed + Random.nextFloat() * max(0f, maxSpeed - minSpeed)
        val dirX = cos(angle.toDouble()).toFloat()
        val dirY = sin(angle.toDouble()).toFloat()
        val velocity = Offset(dirX * speed, dirY * speed)
        position = velocity
    }

    private fun lerp(from: Float, to: Float, t: Float): Float = from + (to - from) * t

    // Detaches this node from the nearest emitter among its ancestors.
    private fun finish() {
        var parent = node.parent
        while (parent != null && parent !is ParticleEmitter) {
            parent = parent.parent
        }
        // With no emitter ancestor, nothing is removed.
        parent?.removeNode(node)
    }

    private fun resetState() {
        age = 0f
        position = Offset.Zero
        state = NodeTransform()
    }
}
