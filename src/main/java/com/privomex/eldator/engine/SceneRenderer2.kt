/*
 * Declares the Compose entry point that draws a scene stage with a given backend and optional
 * sound engine.
 */
package com.privomex.eldator.engine

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

interface SceneRenderer {
    /** The drawing backend this renderer draws with. */
    val drawMode: RenderBackend

    @Composable
    fun Render(
        modifier: Modifier,
        sceneStage: SceneStage,
        sceneName: String? = null,
        isActive: MutableState<RendererConfig>?,
        soundEngine: com.privomex.eldator.engine.sound.SoundPlaybackEngine?
    )
}
