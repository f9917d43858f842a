/*
 * Walks up parent links, starting from the node's parent, and returns the nearest ParticleEmitter
 * ancestor, or null if none exists.
 */
package app.effects

import app.motion.model.ParticleEmitter
import app.motion.model.SceneNode

fun SceneNode.findAnchor(): ParticleEmitter? = findNearestAnchor()

private fun SceneNode.findNearestAnchor(): ParticleEmitter? {
    var current: SceneNode? = parent
    while (current != null) {
        if (current is ParticleEmitter) return current
        current = current.parent
    }
    return null
}
