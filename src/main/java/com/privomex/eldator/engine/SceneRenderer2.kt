package com.privomex.eldator.engine

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

interface SceneRenderer {
    /**
     * Overrides inherit the null default for sceneName and cannot redeclare it.
     */
    @Composable
    fun Render(
        modifier: Modifier,
        sceneStage: SceneStage,
        sceneName: String? = null,
        isActive: MutableState<AppTheme>?,
        soundEngine: com.privomex.eldator.engine.sound.SoundPlaybackEngine?
    )
}
