/*
 * Steers a node toward another scene node, found by label, and keeps the accumulated displacement
 * in position, which getTransform returns as a translation. onStart resolves the target and clears
 * position. Each onUpdate then aims for the target's world translation plus offset, minus a
 * reference point: the emitter's world translation when the parent spreads spawns, otherwise the
 * node's own world translation without this displacement. Only the followed axes move. The step is
 * a responsiveness fraction, optionally capped by maxSpeed. With no target, position decays toward
 * zero. setTargetName only marks the target dirty, and the next update rescans.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import app.motion.model.NodeTransform
import app.motion.model.ParticleEmitter
import app.motion.model.SceneNode
import kotlin.math.max

/**
 * Follows a target in world space and writes an override translation.
 *
 * Configuration:
 * - [followX] / [followY]: whether this axis moves toward the target.
 * - [offset]: world-space offset applied to the target position.
 * - [responsiveness]: approach rate; responsiveness * dt is clamped to at most 1 per step.
 * - [snapThreshold]: if distance <= threshold, snap instantly.
 * - [maxSpeed]: caps the step length to maxSpeed * dt; 0 or less means no cap.
 * - [targetName]: label for name-based discovery.
 */
class FollowBehavior(
    targetName: String,
    offset: Offset,
    followX: Boolean,
    followY: Boolean,
    responsiveness: Float,
    maxSpeed: Float,
    snapThreshold: Float
) : NodeBehavior() {
    private var targetName = targetName
    private var target: SceneNode? = null
    private var targetDirty = false
    private var offset: Offset = offset
    private var followX: Boolean = followX
    private var followY: Boolean = followY
    private var responsiveness: Float = responsiveness
    private var snapThreshold: Float = snapThreshold
    private var maxSpeed: Float = maxSpeed
    private var position = Offset.Zero

    // World translation of the node without this behaviour's own displacement.
    private fun computeDelta(): Offset {
        val world = node.getWorldTransform().translation
        return world - position
    }

    /**
     * Returns a reference point only when the direct parent is a ParticleEmitter with a non-zero
     * spawnSpread. Otherwise it returns null, and onUpdate falls back to computeDelta.
     */
    private fun getAnchorOffset(): Offset? {
        val emitter = node.parent as? ParticleEmitter ?: return null
        if (emitter.spawnSpread == Offset.Zero) return null
        return emitter.getWorldTransform().translation
    }

    /**
     * With responsiveness 5 and dt 0.1, lerp is 0.5, so (10,0) becomes (5,0). With dt 0.3, lerp
     * clamps to 1 and position reaches zero. A non-positive responsiveness leaves position frozen.
     */
    private fun decelerate(dt: Float) {
        if (responsiveness <= 0f) return
        val mag = position.getDistance()
        if (mag <= snapThreshold) {
            position = Offset.Zero
            return
        }
        val lerp = (responsiveness * dt).coerceAtMost(1f)
        position -= position * lerp
    }

    /**
     * The cached target is kept while its label still matches and it is not this node. A
     * relabelled cached target triggers a rescan. A null cache is rescanned only when marked
     * dirty.
     */
    private fun resolveTargetOffset(): Offset? {
        if(targetDirty){
            resolveTarget()
        }
        val tgt = target
        if (tgt != null && tgt.label == targetName && tgt !== node) {
            return tgt.getWorldTransform().translation
        }
        if (tgt != null) resolveTarget()
        return target?.getWorldTransform()?.translation
    }

    private fun resolveTarget() {
        targetDirty = false
        if(targetName.isBlank()){
            target = null
            return
        }
        // If several nodes share the label, the first one in getNodes order wins. A blank name
        // always clears the target.
        target = (node.engine.scene()).getNodes().firstOrNull { it.label == targetName && it !== node }
    }

    override fun onStart() {
        targetDirty = true
        resolveTarget()
        position = Offset.Zero
    }

    override fun onUpdate(dt: Float) {
        // A negative dt is treated as zero, so a step can never run backward.
        val safeDt = max(0f, dt)
        val targetPos = resolveTargetOffset()
        if (targetPos == null) {
            // No target: decelerate toward zero
            decelerate(safeDt)
            return
        }
        val delta = computeDelta()
        val anchorDelta = getAnchorOffset()
        // For example, target (100,50), offset (0,-10) and reference (40,20) give (60,20).
        val targetPosition = targetPos+offset-(anchorDelta?:delta)

        // An axis that is not followed keeps its current position component. With neither axis
        // followed, newTarget equals position, the distance is 0, and the snap branch returns.
        val newTarget = when {
            followX && followY -> targetPosition
            followX && !followY -> Offset(targetPosition.x, position.y)
            !followX && followY -> Offset(position.x, targetPosition.y)
            else -> position
        }
        val toTarget = newTarget - position
        val distance = toTarget.getDistance()
        if (distance <= snapThreshold) {
            position = newTarget
            return
        }
        val respClamped = responsiveness.coerceAtLeast(0f)
        // With responsiveness 4 and dt 0.1, the node covers 0.4 of the remaining gap in this step.
        val stepRatio = (respClamped * safeDt).coerceAtMost(1f)
        var step = toTarget * stepRatio
        // For example, a step of length 30 with maxSpeed 100 and dt 0.1 gives maxstep 10, so the
        // step is scaled by 1/3.
        if (maxSpeed > 0f) {
            val maxstep = maxSpeed * safeDt
            val stepDistance = step.getDistance()
            if (stepDistance > maxstep && stepDistance > 0f) {
                step *= (maxstep / stepDistance)
            }
        }
        position += step
    }

    override fun getTransform(): NodeTransform = NodeTransform(translation = position)
    fun getMaxSpeed(): Float = maxSpeed
    fun setMaxSpeed(value: Float) {maxSpeed = value}
    fun getResponsiveness(): Float = responsiveness
    fun setResponsiveness(value: Float) { responsiveness = value }
    fun getSnapThreshold(): Float = snapThreshold
    fun setSnapThreshold(value: Float) { snapThreshold = value }
    fun getOffset(): Offset = offset
    fun setOffset(value: Offset) { offset = value }
    fun getFollowX(): Boolean = followX
    fun setFollowX(value: Boolean) { followX = value }
    fun getFollowY(): Boolean = followY
    fun setFollowY(value: Boolean) { followY = value }
    fun getTargetName(): String = targetName
    /**
     * The target is resolved lazily on the next update, not here.
     */
    fun setTargetName(value: String) { if (targetName != value) { targetName = value; targetDirty = true } }
}
