/*
 * applyDamage lowers health, and at zero or below it starts a shrink unless one is already
 * running. Each update then scales the node from its starting scale down to zero, and the nearest
 * emitter ancestor removes it at the end.
 */
package app.effects

import app.motion.model.NodeTransform

class ShrinkOnDeath(
    health: Int = 3,
    private val shrinkDurationMillis: Float = 300f
) : NodeBehavior() {

    var health: Int = health
        private set
    private var shrinking = false
    private var elapsedMillis = 0f
    private var startScale = 1f

    override fun getTransform(): NodeTransform = state

    private var state = NodeTransform()

    private fun startShrink() {
        shrinking = true
        elapsedMillis = 0f
        // The shrink starts from the node's current local scale.
        startScale = node?.localTransform?.scale ?: 1f
    }

    override fun onUpdate(dt: Float) {
        if (!shrinking) return
        elapsedMillis += dt
        // Summed dt is multiplied by 1000, so with duration 300 and 0.15 summed, t is 0.5 and the
        // scale is half the starting scale.
        val t = (elapsedMillis*1000f / shrinkDurationMillis).coerceIn(0f, 1f)
        val scale = startScale * (1f - t)
        state = NodeTransform(scale = scale)
        if (t >= 1f) {
            node.findAnchor()?.removeNode(node!!)
        }
    }

    fun applyDamage(damage: Int = 1) {
        if (shrinking) return
        health -= damage
        if (health <= 0) {
            startShrink()
        }
    }
}
