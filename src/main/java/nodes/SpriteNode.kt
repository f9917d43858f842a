package nodes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/** Draws a bitmap at the given size, centred on the node's position. */
class SpriteNode(private val bitmap: ImageBitmap, private val nodeSize: DpSize = DpSize(48.dp, 48.dp)) : Node() {
    override val radius: Float get() = nodeSize.width.value * density / 2f

    override fun DrawScope.drawNode() {
        val w = nodeSize.width.roundToPx()
        val h = nodeSize.height.roundToPx()
        drawImage(
            bitmap,
            srcSize = IntSize(bitmap.width, bitmap.height),
            dstOffset = IntOffset(-w / 2, -h / 2),
            dstSize = IntSize(w, h),
            alpha = alpha.coerceIn(0f, 1f),
        )
    }
}

/**
 * Builds child nodes from its factory at its own position, at most [maxChildren] alive at once.
 * Its behaviours decide when it spawns (gates, triggers, bursts); removed children are dropped.
 */
class SpawnerNode(
    private val factory: (com.privomex.eldator.engine.SpawnContext) -> Node,
    private val maxChildren: Int = 8,
) : Node() {
    private val spawned = mutableListOf<Node>()

    override fun children(): List<Node> = spawned

    fun spawn(at: Offset = transform.position): Node? {
        if (!isEnabled || spawned.size >= maxChildren || behaviors.any { !it.allowsSpawn() }) return null
        val child = factory(com.privomex.eldator.engine.SpawnContext(at, spawned.size))
        child.transform = child.transform.copy(position = at)
        spawned += child
        behaviors.forEach { it.onSpawn(child) }
        return child
    }

    override fun update(dt: Float, size: androidx.compose.ui.geometry.Size) {
        super.update(dt, size)
        spawned.toList().forEach { it.update(dt, size) }
        spawned.removeAll { it.isRemoved }
    }

    override fun DrawScope.drawNode() {}
}
