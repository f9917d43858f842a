/*
 * Keeps an eased offset that chases a target only while tracking is on. setTarget moves the goal
 * without turning tracking on, and stopping leaves the offset where it last was.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import app.motion.model.NodeTransform

/**
 * Behavior that eases a node's offset toward a target offset while tracking is active.
 */
class OffsetFollowBehavior : NodeBehavior() {
    private var currentOffset: Offset = Offset.Zero
    private var target: Offset? = null
    private var tracking: Boolean = false
    private var smoothing: ((Offset) -> Offset)? = null

    override fun onUpdate(dt: Float) {
        val targetOffset = target
        if (!tracking || targetOffset == null) return
        // The remaining gap shrinks by a factor of exp(-12·dt) per frame, so the result does not
        // depend on frame rate; at dt = 1/60 the blend is about 0.18.
        val blend = 1f - kotlin.math.exp(-dt * 12f)
        val lerped = currentOffset + (targetOffset - currentOffset) * blend
        currentOffset = smoothing?.invoke(lerped) ?: lerped
    }

    override fun getTransform(): NodeTransform = NodeTransform(currentOffset)

    fun stopTracking() {
        tracking = false
        target = null
    }

    fun setTarget(target: Offset) {
        this.target = target
    }

    fun startTracking(target: Offset) {
        this.target = target
        tracking = true
    }
}
