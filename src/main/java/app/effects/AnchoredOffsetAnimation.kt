/*
 * Keeps a node at an anchored spot inside the engine's world and eases it there over time,
 * returning the result as a transform relative to the node's own translation. onStart and onUpdate
 * both call advance. advance reads the node's size, scale and translation and the engine's canvas
 * center, world size and density. From these it finds the anchored world position, converts it to
 * canvas units and adds the extra offset in value. It then smooths toward that target and stores
 * the difference in offset, which getTransform returns.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import app.motion.model.Arrangement as Anchor
import app.motion.model.BoundedNode
import app.motion.model.NodeTransform
import kotlin.math.abs

/**
 * Animated anchored offset effect driven by an alignment anchor and an offset.
 *
 * The animation smoothly resolves a world-position offset from the current
 * world size and canvas center.
 */
class AnchoredOffsetAnimation(
    alignment: Anchor = Anchor.Center
) : NodeBehavior() {
    var alignment: Anchor = alignment
    var speed: Float = 9f
    var enabled: Boolean = true
    /**
     * The setter marks the value as set from outside and clears targetChanged, so updateFromNode
     * stops copying the node's translation into it.
     */
    var value: Offset = Offset.Zero
        set(value) {
            field = value
            isValueSet = true
            targetChanged = false
        }

    /**
     * Set only by applyValue; while it is true, each frame copies the node's translation into
     * value again.
     */
    private var targetChanged: Boolean = false
    var isValueSet: Boolean = false
        private set
    private var initialized: Boolean = false
    private var offset: NodeTransform = NodeTransform()
    private var smoothedOffset: Offset = Offset.Zero

    override fun getTransform(): NodeTransform = offset

    /**
     * Clearing initialized makes the first advance snap straight to the target instead of easing
     * from a stale position.
     */
    override fun onStart() {
        initialized = false
        advance(deltaSeconds = 0f)
    }

    override fun onUpdate(deltaTime: Float) {
        advance(deltaSeconds = deltaTime)
    }

    // Takes the node's translation unless a value was set explicitly.
    private fun updateFromNode(target: BoundedNode) {
        val nodeOffset = target.localTransform.translation
        if (isValueSet && !targetChanged) return

        applyValue(nodeOffset)
    }

    private fun applyValue(newValue: Offset) {
        value = newValue
        isValueSet = true
        targetChanged = true
    }

    private fun advance(deltaSeconds: Float) {
        val target = node as? BoundedNode ?: return
        val engine = target.engine
        updateFromNode(target)
        val canvasCenter = engine.canvasCenter
        val worldSize = engine.worldSize
        val density = engine.density

        val scale = abs(target.localTransform.scale)
        val nodeSize = target.computeSize()
        val halfWidth = nodeSize.width * scale * 0.5f
        val halfHeight = nodeSize.height * scale * 0.5f

        val anchor = alignment.anchor
        // Keeps the node fully inside the world: with width 1000 and halfWidth 100, anchor.x 0
        // gives 100, 0.5 gives 500 and 1 gives 900.
        val targetWorldX = halfWidth + (worldSize.width - halfWidth * 2f) * anchor.x
        val targetWorldY = halfHeight + (worldSize.height - halfHeight * 2f) * anchor.y

        val nodeOffset = target.localTransform.translation
        val targetScreenX =
            (targetWorldX - canvasCenter.x) / density.density + value.x
        val targetScreenY =
            (targetWorldY - canvasCenter.y) / density.density + value.y
        val nextTargetOffset = Offset(targetScreenX, targetScreenY)

        val canSmooth = enabled &&
            initialized &&
            deltaSeconds > 0f &&
            OffsetMath.isFinite(nextTargetOffset) &&
            OffsetMath.isFinite(smoothedOffset)

        if (canSmooth) {
            // The fraction of the remaining distance covered this frame; speed 9 at 1/60 s gives
            // 0.15, and large frame times are capped at 1.
            val alpha = (speed.coerceIn(0f, 120f) * deltaSeconds).coerceIn(0f, 1f)
            smoothedOffset = OffsetMath.lerp(smoothedOffset, nextTargetOffset, alpha)
            // Snaps once within 0.01 units so the offset settles exactly on the target.
            if ((smoothedOffset - nextTargetOffset).getDistanceSquared() < 1e-4f) {
                smoothedOffset = nextTargetOffset
            }
        } else {
            // Snaps when smoothing is off, on the first frame, on a zero or negative time step, or
            // when either point is not finite.
            smoothedOffset = nextTargetOffset
            initialized = true
        }

        offset = NodeTransform(
            translation = smoothedOffset - nodeOffset
        )
        initialized = true
    }
}
