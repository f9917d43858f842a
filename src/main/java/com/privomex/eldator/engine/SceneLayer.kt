package com.privomex.eldator.engine

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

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
) {
    /** A layer of [nodes.Node]s (the avatar scene's), with an empty scene graph. */
    constructor(nodes: List<nodes.Node>) : this("nodes", SceneGraph(emptyList())) {
        this.nodes = nodes
    }

    var nodes: List<nodes.Node> = emptyList()
        private set

    /** A loaded stage shown in this layer, at [stageAlpha]. */
    var stage: SceneStage? by androidx.compose.runtime.mutableStateOf<SceneStage?>(null)
    var stageAlpha: Float by androidx.compose.runtime.mutableFloatStateOf(1f)
    var backgroundFill: Fill? by androidx.compose.runtime.mutableStateOf<Fill?>(null)
        private set

    fun setBackground(fill: Fill?) {
        backgroundFill = fill
    }

    fun attachSound(engine: com.privomex.eldator.engine.sound.SoundPlaybackEngine?) {
        sceneGraph.setSoundEngine(engine)
        stage?.getLayers()?.forEach { it.sceneGraph.setSoundEngine(engine) }
    }

    fun update(dt: Float, size: androidx.compose.ui.geometry.Size) {
        nodes.forEach { it.update(dt, size) }
        collision.Collider.resolve(nodes)
    }

    /** Taps the front-most node (or spawned node) under [point], px from the centre. */
    fun tap(point: androidx.compose.ui.geometry.Offset): Boolean {
        fun all(n: nodes.Node): List<nodes.Node> = listOf(n) + n.children().flatMap { all(it) }
        return nodes.flatMap { all(it) }.sortedByDescending { it.renderOrder }
            .firstOrNull { it.hitTest(point) && it.behaviors.isNotEmpty() && it.tap() } != null
    }
}
