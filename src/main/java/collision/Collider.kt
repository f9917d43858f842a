package collision

import nodes.Behavior
import nodes.Node

sealed class ColliderShape {
    class Circle(val radius: Float) : ColliderShape()
}

/** Gives its node a [tag]; when it touches a node whose collider's tag is in [hits], [onHit] gets that node. */
class Collider(
    val shape: ColliderShape,
    val tag: String,
    private val hits: Set<String>,
    private val onHit: (Node) -> Unit,
) : Behavior() {
    private fun radius(): Float = when (shape) {
        is ColliderShape.Circle -> shape.radius * node.transform.scale
    }

    companion object {
        /** Tests every pair of colliders among [nodes] and their children. */
        fun resolve(nodes: List<Node>) {
            val all = mutableListOf<Collider>()
            fun collect(n: Node) {
                if (!n.isRemoved) all += n.behaviors.filterIsInstance<Collider>()
                n.children().forEach { collect(it) }
            }
            nodes.forEach { collect(it) }
            for (a in all) for (b in all) {
                if (a === b || b.tag !in a.hits || a.node.isRemoved || b.node.isRemoved) continue
                val d = (a.node.transform.position + a.node.offset - b.node.transform.position - b.node.offset).getDistance()
                if (d <= a.radius() + b.radius()) a.onHit(b.node)
            }
        }
    }
}
