/*
 * Moves a node along an ellipse around either its own start position or the world position of
 * another node found by label, and can swap its z-index when the horizontal offset changes side.
 * onStart captures the base position and index and must run before onUpdate. Each onUpdate reads
 * bound signals, advances or sets the angle, and rebuilds the transform that getTransform returns.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import app.motion.model.NodeTransform
import app.motion.model.SceneNode
import com.privomex.eldator.engine.SceneGraph
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * Simple orbit/z-flip behavior.
 *
 * - rotating offset around the node's base position or a named target node
 * - optional z-index flip when the horizontal offset changes side
 * - signal parameter modulation helpers for motion
 */
class OrbitBehavior(
    var radiusX: Float = 120f,
    var radiusY: Float = 60f,
    var angularSpeedDegrees: Float = 45f,
    var phaseOffsetDegrees: Float = 0f,
    var clockwise: Boolean = true,
    var centerOffset: Offset = Offset.Zero, // offset added to the orbit center
    targetName: String = "",
    var enableZFlip: Boolean = true,
    var frontZIndexOverride: Int? = null,
    var backZIndexOverride: Int? = null,
    var faceTangent: Boolean = false,
) : NodeBehavior() {
    /**
     * The setter trims the name and looks the target up again at once, so a rename drops the old
     * target even when no new match is found.
     */
    var targetName: String = targetName.trim()
        set(value) {
            field = value.trim()
            refreshTarget(force = true)
        }
    private var baseCenter: Offset = Offset.Zero
    private var currentAngle: Float = phaseOffsetDegrees
    private var transform: NodeTransform = NodeTransform()
    private var targetNode: SceneNode? = null
    private var frontFacing: Boolean? = null
    private var baseZIndex: Int = 0
    private var speedOverride: Float? = null
    private var angleControlled: Boolean = false

    override fun onStart() {
        baseCenter = node.localTransform.translation
        baseZIndex = node.index
        currentAngle = normalizeDegrees(phaseOffsetDegrees)
        refreshTarget(force = true)
        updatePosition()
    }

    override fun onUpdate(dt: Float) {
        // A failing scene lookup is swallowed. The orbit still advances using the parameters from
        // earlier frames.
        val scene = runCatching { node.engine.scene() }.getOrNull()
        if (scene != null) {
            applyParams(scene)
            if (targetNode == null && targetName.isNotBlank()) {
                refreshTarget(force = false)
            }
        }
        // Clockwise subtracts from the angle. For example, speed 45, dt 0.5 and clockwise from 10
        // degrees gives 10 - 22.5 = -12.5, which normalizes to 347.5.
        val dir = if (clockwise) -1f else 1f
        val speed = speedOverride ?: angularSpeedDegrees
        if (!angleControlled) {
            currentAngle = normalizeDegrees(currentAngle + speed * dir * dt)
        }
        updatePosition()
    }

    override fun getTransform(): NodeTransform = transform

    private fun updatePosition() {
        val center = currentCenter()
        val rad = toRadians(currentAngle)
        val cosV = cos(rad)
        val sinV = sin(rad)
        val dx = radiusX * cosV.toFloat()
        val dy = radiusY * sinV.toFloat()
        val screenPos = center + Offset(dx, dy)
        val rot = if (faceTangent) {
            val tangent = if (clockwise) currentAngle - 90f else currentAngle + 90f
            normalizeDegrees(tangent)
        } else {
            0f
        }
        // The translation is an offset from baseCenter, not an absolute position.
        transform = NodeTransform(
            translation = screenPos - baseCenter,
            rotation = rot
        )
        if (enableZFlip) {
            updateFacing(dx)
        }
    }

    /**
     * The side changes only after the offset crosses the threshold on the opposite side, which
     * gives hysteresis. With radiusX 120 the threshold is 108: a front-facing node stays in front
     * until dx <= -108, then stays behind until dx >= 108. The first call only records the side.
     */
    private fun updateFacing(xOffset: Float) {
        val threshold = flipThreshold()
        val prev = frontFacing ?: (xOffset >= 0f)
        val toBack = prev && xOffset <= -threshold
        val toFront = !prev && xOffset >= threshold
        if (toBack || toFront) {
            val new = when {
                toFront -> true
                toBack -> false
                else -> prev
            }
            if (new != frontFacing) {
                frontFacing = new
                val range = zIndexRange()
                val frontIndex = range.first
                val backIndex = range.second
                if (new) {
                    if (node.index != frontIndex) node.index = frontIndex
                } else {
                    if (node.index != backIndex) node.index = backIndex
                }
            }
        } else if (frontFacing == null) {
            frontFacing = prev
        }
    }

    private fun refreshTarget(force: Boolean) {
        // The lookup is skipped while the cached node still carries the wanted label and is not
        // this node.
        if (!force && targetNode?.label == targetName && targetNode !== node) return
        targetNode = null
        if (targetName.isBlank()) return
        val scene = runCatching { node.engine.scene() }.getOrNull() ?: return
        val match = scene.getNodes().firstOrNull { it !== node && it.label == targetName }
        if (match != null) {
            targetNode = match
        }
    }

    private fun currentCenter(): Offset {
        val targetPos = targetNode?.getWorldTransform()?.translation ?: baseCenter
        return targetPos + centerOffset
    }

    /**
     * Returns the front and back indices. The explicit front override wins; otherwise the range is
     * one above and one below the target's index; otherwise it is the start index and one below
     * it. A back override replaces the derived back index in every case.
     */
    private fun zIndexRange(): Pair<Int, Int> {
        val front = frontZIndexOverride
        if (front != null) {
            val back = backZIndexOverride ?: (front - 1)
            return front to back
        }
        val targetZ = targetNode?.index
        if (targetZ != null) {
            val frontZ = targetZ + 1
            val backZ = backZIndexOverride ?: (targetZ - 1)
            return frontZ to backZ
        }
        val frontZ = baseZIndex
        val backZ = backZIndexOverride ?: (baseZIndex - 1)
        return frontZ to backZ
    }

    /**
     * The threshold is at least 12, otherwise 90% of the horizontal radius. For example, radiusX
     * 10 gives 12 and radiusX 200 gives 180.
     */
    private fun flipThreshold(): Float {
        return max(12f, abs(radiusX) * 0.9f)
    }

    private fun applyParams(scene: SceneGraph) {
        // A missing speed binding resets the override to null, so angularSpeedDegrees applies
        // again.
        val speedValue = readFloat("speed", scene)
        speedOverride = speedValue

        val angleDeg = readFloat("angle", scene)
        if (angleDeg != null) {
            angleControlled = true
            currentAngle = normalizeDegrees(angleDeg)
        } else {
            angleControlled = false
        }

        // Radii from signals are clamped at zero and stay in the public fields after the binding
        // goes away.
        readFloat("radiusX", scene)?.let { radiusX = max(0f, it) }
        readFloat("radiusY", scene)?.let { radiusY = max(0f, it) }

        val cx = readFloat("centerOffsetX", scene)
        if (cx != null) centerOffset = Offset(cx, centerOffset.y)
        val cy = readFloat("centerOffsetY", scene)
        if (cy != null) centerOffset = Offset(centerOffset.x, cy)
    }

    private fun normalizeDegrees(value: Float): Float {
        // Kotlin's % keeps the sign of the dividend, so -30 % 360 = -30, which is then shifted to
        // 330.
        val v = value % 360f
        return if (v < 0f) v + 360f else v
    }

    private fun toRadians(value: Float): Double = value * PI / 180.0
}
