/*
 * Two composable entry points choose a SceneRenderer for the requested backend and hand drawing to
 * its Render. SceneGraphRenderer wraps a single graph in a one-layer SceneStage and attaches the
 * given sound engine to that graph before rendering. SceneStageRenderer passes a caller-built
 * stage and an optional node id straight through to Render.
 */
package com.privomex.eldator.engine

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.privomex.eldator.engine.sound.SoundPlaybackEngine

@Composable
fun SceneGraphRenderer(
    modifier: Modifier = Modifier,
    sceneGraph: SceneGraph,
    renderBackend: RenderBackend = RenderBackend.Canvas,
    state: MutableState<RendererConfig>? = null,
    soundEngine: SoundPlaybackEngine? = null,
    canvasRenderer: SceneRenderer = CanvasSceneRenderer,
    openGlRenderer: SceneRenderer? = null
) {
    val activeRenderer = when (renderBackend) {
        RenderBackend.Canvas -> canvasRenderer
        // When no OpenGL renderer is supplied, an OpenGL request falls back to the canvas
        // renderer.
        RenderBackend.OpenGL -> openGlRenderer ?: canvasRenderer
    }
    // This check runs on every recomposition and compares by identity, so setSoundEngine is called
    // only when a different instance, or null, arrives.
    if (sceneGraph.getSoundEngine() !== soundEngine) {
        sceneGraph.setSoundEngine(soundEngine)
    }
    // A single-layer stage wrapping the graph, rebuilt only when the graph changes
    val sceneStage = remember(sceneGraph) {
        // The layer id "system" matches the sceneName passed to Render below.
        SceneStage(layers = listOf(SceneLayer(id = "system", sceneGraph = sceneGraph)))
    }

    activeRenderer.Render(
        modifier = modifier,
        sceneStage = sceneStage,
        sceneName = "system",
        isActive = state,
        soundEngine = soundEngine,
    )
}

@Composable
fun SceneStageRenderer(
    modifier: Modifier = Modifier,
    sceneStage: SceneStage,
    nodeId: String? = null,
    renderBackend: RenderBackend = RenderBackend.Canvas,
    state: MutableState<RendererConfig>? = null,
    soundEngine: SoundPlaybackEngine? = null,
    canvasRenderer: SceneRenderer = CanvasSceneRenderer,
    openGlRenderer: SceneRenderer? = null,
) {
    val activeRenderer = when (renderBackend) {
        RenderBackend.Canvas -> canvasRenderer
        RenderBackend.OpenGL -> openGlRenderer ?: canvasRenderer
    }

    // The nullable nodeId becomes the sceneName, and this function does not call setSoundEngine on
    // any layer's graph itself.
    activeRenderer.Render(
        modifier = modifier,
        sceneStage = sceneStage,
        sceneName = nodeId,
        isActive = state,
        soundEngine = soundEngine)

}
