package app.emote

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.effects.NodeBehavior
import app.motion.model.NodeTransform
import com.privomex.assistant.sdk.ui.realtime.MiniGameType

/**
 * Tracks touch input as local selector motion during the food fight game
 * (X follows touch, Y stays near the bottom edge).
 *
 * @param edgePadding Inset from canvas edges for X movement range.
 * @param bottomPadding Distance from canvas bottom edge.
 */
internal class TouchTrackMotion(
    private val gameMode: () -> MiniGameType,
    private val touchInput: () -> Float,
    edgePadding: Dp = 24.dp,
    bottomPadding: Dp = 64.dp
) : NodeBehavior() {

    /**
     * Dp values are used as plain numbers, matching the width and height divided by density below.
     */
    private val edgePadding: Float = edgePadding.value

    private val bottomPadding: Float = bottomPadding.value

    private var halfRange: Float = 0f

    private var density: Float = 1f

    private var targetY: Float = 0f

    private var smoothedX: Float = 0f

    private var smoothedY: Float = 0f

    // Per-frame smoothing factor for inertia.
    private val smoothing: Float = 0.15f

    private var frame: NodeTransform = NodeTransform()

    override fun onStart() {
        density = node.engine.density.density.coerceAtLeast(0.0001f)
        // The engine's world width and height, both converted to dp.
        val currentWidth = node.engine.worldSize.width / density
        val currentHeight = node.engine.worldSize.height / density
        // Range and Y target are computed only in onStart, so later canvas resizes are not picked
        // up.
        halfRange = currentWidth * 0.5f
        // Y placed bottomPadding up from the bottom edge
        targetY = (currentHeight * 0.5f) - bottomPadding
    }

    override fun onUpdate(dt: Float) {
        // Outside food fight the last frame is kept and returned unchanged.
        if (gameMode() != MiniGameType.FOOD_FIGHT) {
            return
        }
        // Touch input is clamped to -1..1. A 400 dp wide canvas gives X within ±(200 - 24) = ±176
        // dp.
        val targetX = touchInput().coerceIn(-1f, 1f) * (halfRange - edgePadding)

        // The fixed 0.15 per frame is not scaled by dt, so settle time depends on frame rate.
        smoothedX += (targetX - smoothedX) * smoothing
        smoothedY += (targetY - smoothedY) * smoothing

        node.localTransform

        frame = NodeTransform(
            translation = Offset(smoothedX, smoothedY)
        )
    }

    override fun getTransform(): NodeTransform = frame
}
