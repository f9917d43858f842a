/*
 * Drives the node's scale with a SpringAnimator that starts at 1. Each update it retargets the
 * spring to the provider's current value, so the scale follows changing targets with spring motion
 * instead of jumping.
 */
package app.effects

import app.motion.model.NodeTransform
import spring.animation.SpringAnimator

class SpringScaleEffect(
    private val targetScaleProvider: () -> Float,
    springStrength: Float = 12f,
    damping: Float = 0.9f
) : NodeBehavior() {

    private val spring = SpringAnimator(
        initial = 1f,
        stiffness = springStrength,
        damping = damping
    )

    override fun onUpdate(dt: Float) {
        spring.setTarget(targetScaleProvider())
        spring.advance(dt)
    }

    override fun getTransform(): NodeTransform =
        NodeTransform(scale = spring.getPosition())
}
