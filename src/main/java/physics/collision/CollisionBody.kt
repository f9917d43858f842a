package physics.collision

import app.effects.NodeBehavior
import app.motion.model.SceneNode

/**
 * A NodeBehavior class responsible for handling collision detection between nodes.
 *
 * @param shape The collision shape associated with this node.
 * @param tag The tag other collision bodies match against their collidesWithTags.
 * @param collidesWithTags A set of tags representing other collision bodies this node should detect collisions with.
 * @param onCollisionEnter Callback triggered when a collision with another node starts.
 * @param onCollisionExit Callback triggered when a collision with another node ends.
 */
class CollisionBody(
    private val shape: Shape2,
    private val tag: String, // tag of this body
    private val collidesWithTags: Set<String>, // tags we care about
    private val onCollisionEnter: (SceneNode) -> Unit = {},
    private val onCollisionExit: (SceneNode) -> Unit = {}
) : NodeBehavior() {

    // Keep track of which nodes were colliding last frame, so we can
    // detect collisions that start or stop.
    private val currentlyColliding = mutableSetOf<SceneNode>()

    override fun onUpdate(dt: Float) {
        val myNode = node
        // The floor keeps density positive. At zero, every translation would collapse to the
        // origin and all bodies would overlap.
        val density = myNode.engine.density.density.coerceAtLeast(0.0001f)

        // Note that we have to scale the shape by the density.
        val myWorldTransform = myNode.getWorldTransform().scaleByDensity(density)

        // Bodies that left the snapshot do not reach newlyColliding, so they still get
        // onCollisionExit below.
        val nodes = myNode.engine.scene().getNodes()
        val allNodes = nodes.filterNot { it == myNode }
        val newlyColliding = mutableSetOf<SceneNode>()

        // Loop over all nodes, find the ones that match the `collidesWithTags`
        allNodes.forEach { otherNode ->
            val otherBody = otherNode.behaviors.filterIsInstance<CollisionBody>().firstOrNull()
            // Matching is one-way: only this body's collidesWithTags is consulted, and only the
            // other node's first CollisionBody is used.
            if (otherBody != null && otherBody.tag in collidesWithTags) {
                // Check for overlap
                val otherWorldTransform = otherNode.getWorldTransform().scaleByDensity(density)

                val isOverlapping = shapesOverlap(
                    nodeA = myNode,
                    shapeA = shape,
                    transformA = myWorldTransform,
                    nodeB = otherNode,
                    shapeB = otherBody.shape,
                    transformB = otherWorldTransform
                )

                if (isOverlapping) {
                    newlyColliding.add(otherNode)
                    // If it wasn’t in `currentlyColliding` last frame, fire `onCollisionEnter`.
                    if (otherNode !in currentlyColliding) {
                        // Enter callbacks fire during the scan, before any exit callbacks for the
                        // same frame.
                        onCollisionEnter(otherNode)
                    }
                }
            }
        }

        // check for stopped collisions
        currentlyColliding.forEach { nodeNoLongerColliding ->
            if (nodeNoLongerColliding !in newlyColliding) {
                onCollisionExit(nodeNoLongerColliding)
            }
        }

        // Update our set of colliding nodes
        currentlyColliding.clear()
        // Replacing the set's contents means enter fires once per contact and exit fires on the
        // first frame without overlap.
        currentlyColliding.addAll(newlyColliding)
    }
}
