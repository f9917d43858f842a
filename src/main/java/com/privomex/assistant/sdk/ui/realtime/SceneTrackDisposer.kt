package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.DisposableEffectResult
import com.privomex.eldator.engine.DesignerSceneTrack

// Releases the scene track when the effect leaves the composition.
class SceneTrackDisposer(
    private val designerSceneTrack: DesignerSceneTrack
) : DisposableEffectResult {
    override fun dispose() {
        // Also runs when the effect's keys change, before the effect restarts.
        designerSceneTrack.destroy()
    }
}
