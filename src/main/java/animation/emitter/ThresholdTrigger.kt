/*
 * Each update samples threshold and passes it, with the previous sample, to triggerCondition. One
 * particle spawns when the condition holds and at least cooldownSeconds have passed. Because
 * cooldownTimer starts at cooldownSeconds, the first match can fire at once, and lastValue starts
 * at 0.
 */
package animation.emitter

import app.effects.NodeBehavior
import app.motion.model.ParticleEmitter

class ThresholdTrigger(
    private val threshold: () -> Float,
    private val triggerCondition: (threshold: Float, lastThreshold: Float) -> Boolean,
    private val cooldownSeconds: Float = 0.05f,
) : NodeBehavior() {
    private var lastValue = 0f
    private var emitter: ParticleEmitter? = null
    private var cooldownTimer = cooldownSeconds

    override fun onStart() {
        super.onStart()
        emitter = node as? ParticleEmitter
    }

    override fun onUpdate(dtSeconds: Float) {
        val current = threshold()
        cooldownTimer += dtSeconds
        if (triggerCondition(current, lastValue) && cooldownTimer >= cooldownSeconds) {
            emitter?.spawnFromFactory()
            cooldownTimer = 0f
        }
        lastValue = current
    }
}
