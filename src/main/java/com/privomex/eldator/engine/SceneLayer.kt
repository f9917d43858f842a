package com.privomex.eldator.engine

/**
 * A scene graph plus layer settings. The defaults give a visible, opaque, updating, interactive
 * layer.
 */
class SceneLayer(
    val id: String,
    val sceneGraph: SceneGraph,
    val zIndex: Int = 0,
    val isVisible: Boolean = true,
    val opacity: Float = 1f,
    val updatesEnabled: Boolean = true,
    val isInteractive: Boolean = true
)
