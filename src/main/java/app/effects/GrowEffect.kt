/*
 * Grows a node's scale linearly from 1 to maxScale while its opacity falls from 1 to 0 over
 * lifetimeMillis. At the end it restarts a TimedEmitterBehavior on the same node, or else hides
 * the node and removes it through the nearest ancestor ParticleEmitter. The finished flag keeps
 * this end step to a single run.
 */
package app.effects

import app.motion.model.NodeTransform
import app.motion.model.ParticleEmitter

class GrowEffect(
    var lifetimeMillis: Long = 1600L,
    var maxScale: Float = 1.6f
) : NodeBehavior() {

    private var elapsed = 0f
    private var finished = false
    private var visualState = NodeTransform()

    override fun getTransform(): NodeTransform = visualState

    override fun onUpdate(dt: Float) {
        if (finished) return

        elapsed += dt
        // elapsed is scaled by 1000 to compare with lifetimeMillis; 0.8 of 1600 gives progress
        // 0.5, scale 1.3 and opacity 0.5.
        val progress = (elapsed * 1000f / lifetimeMillis).coerceIn(0f, 1f)

        val scale = 1f + (maxScale - 1f) * progress
        val opacity = (1f - progress).coerceIn(0f, 1f)

        visualState = NodeTransform(scale = scale)
        node.timeline.opacity = opacity

        if (progress >= 1f) {
            finished = true
            val timedEmitter = node.behaviors.filterIsInstance<TimedEmitterBehavior>().firstOrNull()
            if (timedEmitter != null) {
                timedEmitter.start(randomizeDelay = false)
            } else {
                node.timeline.opacity = 0f
                val emitter = generateSequence(node.parent) { it.parent }
                    .filterIsInstance<ParticleEmitter>()
                    .firstOrNull()
                emitter?.removeNode(node)
            }
        }
    }
}
