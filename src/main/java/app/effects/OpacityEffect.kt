/*
 * Sets the node's timeline opacity each frame from an "opacity" value read from the engine's
 * scene, relative to the opacity the node had at start.
 */
package app.effects

class OpacityEffect(
    var baseOpacity: Float = 1f,
    var multiplier: Float = 1f
) : NodeBehavior() {
    private var opacityOverride: Float? = null
    private var initialOpacity = 1f

    private fun applyOpacity(sampleOverride: Float?) {
        // Without a sampled value the target is baseOpacity alone; base 0.5, multiplier 1 and
        // sample 0.3 give 0.8, and an initial opacity of 0.5 makes 0.4.
        val resolved = sampleOverride ?: sampleParameter("opacity")
        val targetOpacity = if (resolved != null) {
            (baseOpacity + resolved * multiplier).coerceIn(0f, 1f)
        } else {
            baseOpacity.coerceIn(0f, 1f)
        }
        node.timeline.opacity = (initialOpacity * targetOpacity).coerceIn(0f, 1f)
    }

    private fun sampleParameter(parameter: String): Float? {
        if (!node.isAttached) return null
        val graph = runCatching { node.engine.scene() }.getOrNull() ?: return null
        return readFloat(parameter, graph)
    }

    override fun onStart() {
        // Captured once before the first apply, so each update scales the same starting value
        // instead of compounding.
        initialOpacity = node.timeline.opacity
        applyOpacity(opacityOverride)
    }

    override fun onUpdate(dt: Float) {
        applyOpacity(opacityOverride)
    }
}
