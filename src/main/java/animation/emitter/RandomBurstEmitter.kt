/*
 * A node behavior that alternates two timed phases on a particle emitter node. While idle, it
 * waits a randomized interval. It then emits a random number of particles, spaced by random gaps.
 * shouldEmit gates each particle, but a skipped particle still counts toward the burst.
 */
package animation.emitter

import app.effects.NodeBehavior
import app.motion.model.ParticleEmitter
import geometry.randomInRange

class RandomBurstEmitter(
    private val baseBurstInterval: Float = 1.6f, /* seconds between bursts (approx) */
    private val burstCountRange: IntRange = IntRange(1, 3),
    private val intraBurstIntervalRange: ClosedFloatingPointRange<Float> = 0.1f..0.3f, /* seconds between particles in a burst */
    private val onEmit: () -> Unit = {},
    private val shouldEmit: () -> Boolean = { true },
) : NodeBehavior() {
    private var elapsed = 0f
    private var nextBurstTime = randomBurstInterval()
    private var burstsRemaining = 0
    private var intraTimer = 0f
    private var emitter: ParticleEmitter? = null

    // This scales the base by a factor in [0.7, 1.3), so the default 1.6 s gives 1.12 to 2.08 s.
    private fun randomBurstInterval(): Float = baseBurstInterval * (Math.random().toFloat() * 0.6f + 0.7f)
    private fun randomIntraBurstInterval(): Float = randomInRange(intraBurstIntervalRange)

    override fun onStart() {
        super.onStart()
        emitter = node as? ParticleEmitter
    }

    override fun onUpdate(dtSeconds: Float) {
        elapsed += dtSeconds
        if (burstsRemaining > 0) {
            intraTimer -= dtSeconds
            if (intraTimer <= 0f) {
                if (shouldEmit()) {
                    emitter?.spawnFromFactory()
                    onEmit()
                }
                burstsRemaining--
                intraTimer = randomIntraBurstInterval()
            } /* else wait between particles */
        } else {
            if (elapsed >= nextBurstTime) {
                burstsRemaining = burstCountRange.random()
                intraTimer = 0f /* first particle immediately */
                // elapsed keeps growing during the burst, so the next wait counts from the burst's
                // start. A long burst can make the next one start right after it.
                elapsed = 0f
                nextBurstTime = randomBurstInterval()
            }
        }
    }
}
