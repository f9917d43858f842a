package com.privomex.eldator.engine

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween

/** A named layer of a [Scene], drawn in [zIndex] order while [isVisible]. */
class LayerStage(val name: String, val layer: SceneLayer, val zIndex: Int, val isVisible: Boolean)

/** The avatar scene: its layer stages, updated and drawn together. */
class Scene(val stages: List<LayerStage>) {
    val ordered: List<LayerStage> get() = stages.filter { it.isVisible }.sortedBy { it.zIndex }

    fun update(dt: Float, size: androidx.compose.ui.geometry.Size) {
        ordered.forEach { it.layer.update(dt, size) }
    }

    /** A tap goes to the layer stage named [name], or to the front-most one that takes it. */
    fun tap(name: String?, point: androidx.compose.ui.geometry.Offset) {
        val target = stages.firstOrNull { it.name == name }
        if (target != null) target.layer.tap(point) else ordered.asReversed().any { it.layer.tap(point) }
    }
}

/** Shows a loaded stage in [layer], fading out the old one and fading in the new one. */
class LayerSwitcher(private val layer: SceneLayer) {
    fun setBackground(fill: Fill?) {
        layer.setBackground(fill)
    }

    suspend fun transitionTo(loaded: SceneLayer?, durationMs: Int) {
        if (layer.stage != null) {
            animate(layer.stageAlpha, 0f, animationSpec = tween(durationMs / 2)) { v, _ -> layer.stageAlpha = v }
        }
        layer.stage = loaded?.stage
        layer.stageAlpha = 0f
        if (loaded != null) {
            animate(0f, 1f, animationSpec = tween(durationMs / 2)) { v, _ -> layer.stageAlpha = v }
        }
    }
}

/** Loads a [SceneStage] into a layer and hands it to its listener; [unload] lets the last one go. */
class SceneLoader {
    private var listener: ((SceneLayer) -> Unit)? = null
    private var loaded: SceneLayer? = null

    fun setListener(listener: ((SceneLayer) -> Unit)?) {
        this.listener = listener
    }

    fun load(stage: SceneStage, transition: Transition) {
        unload()
        val layer = SceneLayer(emptyList()).also { it.stage = stage }
        loaded = layer
        listener?.invoke(layer)
    }

    fun unload() {
        loaded?.attachSound(null)
        loaded = null
    }
}
