/*
 * Moves the node along its vertical translation at constant speed, keeping the horizontal position
 * fixed at a value read once at start, and removes it from its anchor emitter once it passes the
 * far edge.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import app.motion.model.NodeTransform
import app.motion.model.ParticleEmitter

class ScrollingEffect(
    private val startXProvider: () -> Float = { 0f },
    private val speed: Float = 400f
) : NodeBehavior() {
    private var currentX = 0f
    private var startX = 0f
    private var halfWidth = 0f
    private var currentSpeed = speed

    private val despawnMargin = 100f
    private val itemWidth = 120.dp

    private var density = 1f
    private var state = NodeTransform()

    override fun onStart() {
        val engine = node.engine
        val resolvedDensity = engine.density.density.coerceAtLeast(0.0001f)
        density = resolvedDensity
        // halfWidth is half the world height in density-scaled units; 1600 px at density 2 gives
        // 400, a start at 400 - 120 = 280 and removal below -500, reached after 1.95 s at speed
        // 400.
        halfWidth = engine.worldSize.height / resolvedDensity * 0.5f
        val initialSpeed = speed
        currentSpeed = initialSpeed
        currentX = halfWidth - itemWidth.value
        startX = startXProvider()
        state = state.copy(translation = Offset(startX, currentX))
    }

    override fun onUpdate(dt: Float) {
        currentX -= currentSpeed * dt
        state = state.copy(translation = Offset(startX, currentX))
        // Once fully past the edge, the node removes itself from its emitter.
        if (currentX < -halfWidth - despawnMargin) {
            val emitter = node.findAnchor() ?: return
            emitter.removeNode(node)
        }
    }

    override fun getTransform(): NodeTransform = state
}
