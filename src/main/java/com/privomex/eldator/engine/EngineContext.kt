package com.privomex.eldator.engine

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

/** Static information about the 'world' / scene that particle effects can use for calculation */
data class EngineContext(
    /** Density of the canvas. */
    val density: Density,
    /** The size of the canvas */
    val worldSize: Size,
    /** The center point of the rendering canvas */
    val canvasCenter: Offset,
    /**
     * Provider of the scene data
     */
    val scene: () -> SceneGraph,
)
