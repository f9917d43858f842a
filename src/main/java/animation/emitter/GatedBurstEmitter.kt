/*
 * Once trigger arms this node behavior, it waits for the shouldEmit gate and then spawns one burst
 * at the stored point. onStart must run before onUpdate so the ParticleEmitter node is captured.
 * If the node is not a ParticleEmitter, the armed burst is still used up but nothing spawns.
 */
package animation.emitter

import androidx.compose.ui.geometry.Offset
import app.effects.NodeBehavior
import app.motion.model.ParticleEmitter

/**
 * After [trigger], spawns a random number of particles from [burstCountRange] at the trigger point
 * on the first update where [shouldEmit] returns true.
 */
class GatedBurstEmitter(
    private val burstCountRange: IntRange = IntRange(3, 4),
    private val shouldEmit: () -> Boolean = { false }
) : NodeBehavior() {
    private var emitter: ParticleEmitter? = null
    private var enabled = false
    private var triggerPoint: Offset = Offset.Zero

    override fun onStart() {
        emitter = node as? ParticleEmitter
    }

    override fun onUpdate(dtSeconds: Float) {
        if (enabled && shouldEmit()) {
            // The flag is cleared before spawning, so one trigger gives at most one burst even if
            // shouldEmit stays true.
            enabled = false
            emitter?.let { emt ->
                val burstCount = burstCountRange.random()
                repeat(burstCount) {
                    emt.spawnFromFactory()?.apply {
                        setTransform(localTransform.copy(translation = triggerPoint))
                    }
                }
            }
        }
    }

    fun trigger(triggerPoint: Offset) {
        enabled = true
        this.triggerPoint = triggerPoint
    }
}
