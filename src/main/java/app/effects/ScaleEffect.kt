/*
 * Drives a node's scale from a sampled "scale" value in the engine's scene graph, computing
 * baseScale plus sample times multiplier and falling back to baseScale when there is no sample.
 * onStart and onUpdate rebuild frameState, which getTransform returns.
 */
package app.effects

import com.privomex.eldator.engine.SceneGraph
import app.motion.model.NodeTransform

class ScaleEffect(
    var baseScale: Float = 1f,
    var multiplier: Float = 1f,
) : NodeBehavior() {

    private var cachedOverride: Float? = null
    private var frameState = NodeTransform(scale = baseScale)

    private fun sampleProperty(parameter: String): Float? {
        if (!node.isAttached) return null
        val graph = runCatching { node.engine.scene() }.getOrNull() ?: return null
        return readFloat(parameter, graph)
    }

    private fun resolveScale(sampleOverride: Float?): Float {
        val sample = sampleOverride ?: sampleProperty("scale")
        // The result is clamped to at least 1e-4, so base 1, sample -2 and multiplier 1 yield 1e-4
        // rather than -1.
        return (sample?.let { baseScale + it * multiplier } ?: baseScale).coerceAtLeast(1e-4f)
    }

    override fun getTransform(): NodeTransform = frameState

    override fun onStart() {
        frameState = NodeTransform(scale = resolveScale(cachedOverride))
    }

    override fun onUpdate(dt: Float) {
        frameState = NodeTransform(scale = resolveScale(cachedOverride))
    }
}
