/*
 * Fades and scales a node from its start to its end opacity and scale over lifetime seconds, then
 * either holds the final state or removes the node from its anchor. onStart clears state and arms
 * the fade, and onUpdate advances it each frame. getTransform exposes the scale-only transform
 * built along the way, while opacity is written straight to node.timeline.
 */
package app.effects

import app.motion.model.NodeTransform
import app.motion.model.ParticleEmitter

class FadeScaleBehavior(
    var lifetime: Float = 0.6f,
    var startOpacity: Float = 1f,
    var endOpacity: Float = 0f,
    var startScale: Float = 1f,
    var endScale: Float = 0.6f,
    var holdOnCompletion: Boolean = false
) : NodeBehavior() {
    private var elapsed = 0f
    private var fading = false
    private var currentTransform: NodeTransform = NodeTransform()

    private fun lerp(a: Float, b: Float, t: Float): Float = a + (b - a) * t

    private fun beginFade() {
        fading = true
        elapsed = 0f
        currentTransform = NodeTransform(scale = startScale)
        node.timeline.resetFade()
        node.timeline.opacity = startOpacity.coerceIn(0f, 1f)
    }

    private fun finishFade() {
        fading = false
        if (holdOnCompletion) {
            currentTransform = NodeTransform(scale = endScale)
            node.timeline.opacity = endOpacity.coerceIn(0f, 1f)
        } else {
            // The elvis branch runs whenever the safe-call chain yields null, which includes
            // finding no anchor; in that case the node stays and only shows the end opacity.
            node.findAnchor()?.removeNode(node)
                ?: run { node.timeline.opacity = endOpacity.coerceIn(0f, 1f) }
        }
    }

    override fun onStart() {
        onStop()
        beginFade()
    }

    override fun onUpdate(dt: Float) {
        if (!fading) return
        elapsed += dt
        // The 0.01 s floor keeps a zero or negative lifetime from dividing by zero. With lifetime
        // 0.6 and elapsed 0.3, t is 0.5, which gives scale 0.8 and opacity 0.5 under the defaults.
        val totalDuration = lifetime.coerceAtLeast(0.01f)
        val t = (elapsed / totalDuration).coerceIn(0f, 1f)
        val scale = lerp(startScale, endScale, t)
        val opacity = lerp(startOpacity, endOpacity, t).coerceIn(0f, 1f)
        currentTransform = NodeTransform(scale = scale)
        node.timeline.opacity = opacity
        if (t >= 1f) {
            finishFade()
        }
    }

    override fun getTransform(): NodeTransform = currentTransform

    override fun onStop() {
        super.onStop()
        elapsed = 0f
        fading = false
        currentTransform = NodeTransform()
    }
}
