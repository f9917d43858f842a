/*
 * Lowers a node's y by speed() times dt on each update and returns the result as its transform.
 * Once y drops below minus half the world height, the nearest emitter ancestor removes the node.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import app.motion.model.NodeTransform

class  DriftBehavior(
    private val speed: () -> Float,
) : NodeBehavior() {


    private var velocity : NodeTransform = NodeTransform()

    override fun getTransform(): NodeTransform = velocity

    override fun onUpdate(dt: Float) {
        // speed() is read again on every update. The copy starts from localTransform, so scale and
        // rotation pass through unchanged.
        val y = node.localTransform.translation.y - (speed() * dt)
        velocity = node.localTransform.copy(translation = Offset(node.localTransform.translation.x, y))

        // Remove when offscreen
        if (y < -node.engine.worldSize.height / 2f) {
            node.findAnchor()?.removeNode(node)
        }
    }
}
