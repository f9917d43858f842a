package spring.animation

import kotlin.math.abs

/**
 * Simple 1-D spring animator.
 *
 * @param initial starting value
 * @param stiffness spring stiffness (higher = snappier)
 * @param damping velocity multiplier applied on each step
 */
class SpringAnimator(
    initial: Float,
    private val stiffness: Float,
    private val damping: Float,
) {
    private var position = initial
    private var velocity = 0f
    private var target = initial

    /** Current animated position. */
    fun getPosition(): Float = position

    /** Set the target position the spring should seek. */
    fun setTarget(value: Float) {
        target = value
    }

    /**
     * Advance the simulation by [dt].
     *
     * Uses a simple Euler integration approach.
     */
    fun advance(dt: Float) {
        // Displacement is taken before this step's move, so the snap test below checks the
        // previous gap.
        val displacement = target - position
        val springForce = stiffness * displacement
        // Damping is applied per call, not per second, so the decay rate depends on how often
        // advance runs.
        velocity = (velocity + springForce * dt) * damping
        position += velocity * dt
        // Snap to the target once the spring has settled
        if (abs(displacement) < 0.001f && abs(velocity) < 0.001f) {
            position = target
            velocity = 0f
        }
    }
}
