/*
 * Eases opacity toward 1 or 0 and scale toward 1 or 0.8 according to the visibility callback. Each
 * update closes a dt-proportional share of the gap, about 6.4% for opacity at a dt of 0.016, and
 * scale is written straight into the node's local transform.
 */
package app.effects

class VisibilityFadeEffect(
    private val isVisible: () -> Boolean
) : NodeBehavior() {

    private var alpha = 0f
    private var scale = 0.8f
    private val fadeRate = 4f
    private val scaleRate = 5f

    override fun onUpdate(dt: Float) {
        val targetAlpha = if (isVisible()) 1f else 0f
        val targetScale = if (isVisible()) 1f else 0.8f

        // Smooth interpolation (LERP)
        alpha += (targetAlpha - alpha) * dt * fadeRate
        scale += (targetScale - scale) * dt * scaleRate

        // Update node timeline
        getNodeTransform().opacity = alpha.coerceIn(0f, 1f)

        // Scale the node directly
        node.setTransform(node.localTransform.copy(scale = scale))
    }
}
