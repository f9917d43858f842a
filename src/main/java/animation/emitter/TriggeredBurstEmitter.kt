package animation.emitter

import androidx.compose.ui.geometry.Offset
import app.effects.NodeBehavior
import app.motion.model.ParticleEmitter

/**
 * Behavior that can be triggered externally to emit [burstCount] particles.
 * Works with ParticleEmitter nodes; the particles are spawned at the trigger point on the next update.
 */
class TriggeredBurstEmitter(private val burstCount: Int = 1) : NodeBehavior() {
    /**
     * Null when the node isn't a ParticleEmitter; triggers are then consumed without spawning
     * anything.
     */
    private var emitter: ParticleEmitter? = null
    private var pending = false
    private var triggerPoint: Offset = Offset.Zero

    override fun onStart() {
        emitter = node as? ParticleEmitter
    }

    override fun onUpdate(dtSeconds: Float) {
        if (pending) {
            // Cleared before spawning, even without an emitter, so one trigger yields at most one
            // burst.
            pending = false
            emitter?.let { emt ->
                repeat(burstCount) {
                    emt.spawnFromFactory()?.apply {
                        setTransform(localTransform.copy(translation = triggerPoint))
                    }
                }
            }
        }
    }

    /** Call once per particle burst trigger. ignores repeated calls until the next onUpdate. */
    fun trigger(triggerPoint: Offset = Offset.Zero) {
        // While a burst is pending, later triggers are dropped, so the first trigger point wins.
        if (pending) return
        this.triggerPoint = triggerPoint
        pending = true
    }
}
