package com.privomex.eldator.engine

import androidx.compose.ui.geometry.Offset
import app.motion.model.SceneNode

/**
 * Returns the top-most sorted node whose hit test succeeds for [position]
 * relative to [canvasCenter], or null if none does.
 */
fun SceneGraph.pickNodeAt(
    position: Offset,
    canvasCenter: Offset
): SceneNode? {
    val ordered = getSortedNodes()
    // Walks back to front, so the last-drawn node wins overlaps.
    for (i in ordered.indices.reversed()) {
        val node = ordered[i]
        if (node.hitTest(position, canvasCenter)) {
            return node
        }
    }
    return null
}
