package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.DisposableEffectResult
import com.privomex.eldator.engine.DesignerSceneTrack

// Detaches the listener from the scene track when the effect leaves the composition.
class SceneTrackClearer(
    private val designerSceneTrack: DesignerSceneTrack
) : DisposableEffectResult {
    override fun dispose() {
        // Also runs whenever the effect's keys change, not only on leaving composition.
        designerSceneTrack.setListener(null)
    }
}
