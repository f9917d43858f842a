package app.effects

import app.motion.model.ParticleEmitter

/** Scales a node to zero over a short duration and then removes it from its nearest ancestor emitter. */
class ShrinkBehavior(private val durationMillis: Long = 300L) : NodeBehavior() {
    private var shrinking = false
    private var elapsed = 0f
    private var startScale = 1f

    /**
     * Calls made while already shrinking are ignored. The shrink starts from the node's current
     * local scale.
     */
    fun startShrink() {
        if (!shrinking) {
            shrinking = true
            elapsed = 0f
            startScale = node.localTransform.scale
        }
    }

    override fun onUpdate(dt: Float) {
        if (!shrinking) return
        elapsed += dt
        // For example, 300 ms and 0.15 s elapsed give progress 0.5, which is half the start scale.
        val progress = (elapsed * 1000f / durationMillis).coerceIn(0f, 1f)
        val scale = startScale * (1f - progress)
        node.setTransform(node.localTransform.copy(scale = scale))
        // shrinking is never cleared, so later startShrink calls have no effect.
        if (progress >= 1f) {
            val emitter = node.findAnchor()
            emitter?.removeNode(node)
        }
    }
}
