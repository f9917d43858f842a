/*
 * Moves a node down from the top edge of the world past the bottom while swaying sideways on a
 * sine wave. When it passes the bottom, it is removed through the nearest ancestor
 * ParticleEmitter, if there is one. onStart must run before onUpdate: it picks the random column
 * and speed and divides world sizes by density, and onUpdate compares against those values.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import app.motion.model.NodeTransform
import app.motion.model.ParticleEmitter
import kotlin.math.sin
import kotlin.random.Random

class DriftEffect(
    private val baseSpeed: () -> Float = { 160f },
    private val speedVariance: Float = 40f,
    private val driftAmplitude: Float = 20f,
    private val driftFrequency: Float = 1f
) : NodeBehavior() {

    private var time = 0f
    private var startX = 0f
    private var speed = baseSpeed()
    private var visualState = NodeTransform()
    private var densityScale = 1f
    private var halfWidth = 0f
    private var halfHeight = 0f
    private var scaledDriftAmplitude = driftAmplitude

    override fun getTransform(): NodeTransform = visualState

    override fun onStart() {
        val density = node.engine.density.density
        densityScale = density.coerceAtLeast(0.0001f)

        val width = node.engine.worldSize.width / densityScale
        val height = node.engine.worldSize.height / densityScale
        halfWidth = width / 2f
        halfHeight = height / 2f
        scaledDriftAmplitude = driftAmplitude / densityScale

        // startX is uniform across the width, centred on zero, so a width of 400 gives a value in
        // [-200, 200).
        startX = Random.nextFloat() * width - halfWidth
        // Speed is baseSpeed plus jitter in [-variance/2, variance/2), so the defaults give 140 to
        // 180, then divided by density.
        speed = (baseSpeed() + (Random.nextFloat() * speedVariance - speedVariance / 2f)) / densityScale
        visualState = NodeTransform(translation = Offset(startX, -halfHeight), scale = 1f)
    }

    override fun onUpdate(dt: Float) {
        time += dt
        val driftX = sin(time * driftFrequency) * scaledDriftAmplitude
        val currentY = visualState.translation.y + speed * dt
        val newX = startX + driftX
        visualState = visualState.copy(translation = Offset(newX, currentY))

        // Past the bottom half-height the node is removed; with no emitter ancestor it keeps
        // falling.
        if (currentY > halfHeight) {
            val emitter = generateSequence(node.parent) { it.parent }
                .filterIsInstance<ParticleEmitter>()
                .firstOrNull()
            emitter?.removeNode(node)
        }
    }
}
