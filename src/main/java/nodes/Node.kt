package nodes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** Position (px from the scene centre), scale and rotation (degrees) of a node. */
data class Transform(val position: Offset = Offset.Zero, val scale: Float = 1f, val rotation: Float = 0f)

fun dpToPx(dp: Dp, density: Density): Float = with(density) { dp.toPx() }

/** A behaviour updates the node it is attached to once per frame. */
abstract class Behavior {
    lateinit var node: Node

    open fun onAttach() {}

    open fun update(dt: Float) {}

    /** Called when the node is tapped; true when the tap was handled. */
    open fun onTap(): Boolean = false

    /** A spawner spawns only while every behaviour on it allows it. */
    open fun allowsSpawn(): Boolean = true

    open fun onSpawn(child: Node) {}
}

/**
 * A node of the scene: a transform, a render order and behaviours that run every frame. The scale
 * factor and offset are set again by the behaviours on each frame, on top of the transform.
 */
abstract class Node {
    var transform: Transform = Transform()
    var renderOrder: Int = 0
        private set
    var isEnabled: Boolean = true
        private set
    var isRemoved: Boolean = false
        private set
    var alpha: Float = 1f
    var scaleFactor: Float = 1f
    var offset: Offset = Offset.Zero
    var sceneSize: Size = Size.Zero
        private set
    var density: Float = 1f
        private set
    private val attached = mutableListOf<Behavior>()
    val behaviors: List<Behavior> get() = attached

    fun setRenderOrder(order: Int): Node = apply { renderOrder = order }

    fun setTransform(transform: Transform): Node = apply { this.transform = transform }

    fun setEnabled(enabled: Boolean): Node = apply { isEnabled = enabled }

    fun behave(behavior: Behavior): Node = apply {
        behavior.node = this
        attached += behavior
        behavior.onAttach()
    }

    fun remove() {
        isRemoved = true
    }

    open fun update(dt: Float, size: Size) {
        sceneSize = size
        scaleFactor = 1f
        offset = Offset.Zero
        attached.toList().forEach { it.update(dt) }
    }

    /** Radius in px used for taps. */
    open val radius: Float get() = 0f

    open fun children(): List<Node> = emptyList()

    fun hitTest(point: Offset): Boolean =
        !isRemoved && (point - transform.position - offset).getDistance() <= radius * transform.scale * scaleFactor

    fun tap(): Boolean = attached.toList().map { it.onTap() }.any { it }

    fun draw(scope: DrawScope) {
        density = scope.density
        if (isRemoved || alpha <= 0f) return
        val at = scope.center + transform.position + offset
        scope.translate(at.x, at.y) {
            rotate(transform.rotation, Offset.Zero) {
                scale(transform.scale * scaleFactor, Offset.Zero) { drawNode() }
            }
        }
        children().sortedBy { it.renderOrder }.forEach { it.draw(scope) }
    }

    protected abstract fun DrawScope.drawNode()
}
