/*
 * Sets a node's rotation each frame to baseRotation plus a sampled "rotation" value times
 * multiplier, read from the engine's scene graph through readFloat. onStart and onUpdate both
 * rebuild frameState, which getTransform returns. When no sample is available, the rotation is
 * baseRotation alone.
 */
package app.effects

import com.privomex.eldator.engine.SceneGraph
import app.motion.model.NodeTransform

class RotationEffect(
    var baseRotation: Float = 0f,
    var multiplier: Float = 1f,
) : NodeBehavior() {

    private var cachedOverride: Float? = null
    private var frameState = NodeTransform(rotation = baseRotation)

    private fun sampleProperty(parameter: String): Float? {
        if (!node.isAttached) return null
        // Any failure yields no sample, so rotation falls back to baseRotation.
        val graph = runCatching { node.engine.scene() }.getOrNull() ?: return null
        return readFloat(parameter, graph)
    }

    private fun resolveRotation(sampleOverride: Float?): Float {
        val sample = sampleOverride ?: sampleProperty("rotation")
        // For example, base 10, sample 2 and multiplier 3 give 16.
        return sample?.let { baseRotation + it * multiplier } ?: baseRotation
    }

    override fun getTransform(): NodeTransform = frameState

    override fun onStart() {
        frameState = NodeTransform(rotation = resolveRotation(cachedOverride))
    }

    override fun onUpdate(dt: Float) {
        frameState = NodeTransform(rotation = resolveRotation(cachedOverride))
    }
}
