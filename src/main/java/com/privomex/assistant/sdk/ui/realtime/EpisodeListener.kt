/*
 * Reacts to each scene episode starting by picking a blend time: the CrossFade duration, or 800
 * when there is no transition. In a launched coroutine it then loads the project's sound assets if
 * a project is present, applies the episode state with that blend, and tells the player to finish
 * the current episode with auto-advance.
 */
package com.privomex.assistant.sdk.ui.realtime

import com.privomex.eldator.engine.DesignerSceneTrack
import com.privomex.eldator.engine.EldaTorSceneMerger
import com.privomex.eldator.engine.Transition
import com.privomex.eldator.engine.sound.AndroidSoundPlaybackManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EpisodeListener(
    private val scope: CoroutineScope,
    private val soundManager: AndroidSoundPlaybackManager,
    private val sceneMerger: EldaTorSceneMerger,
    private val player: DesignerSceneTrack,
) : DesignerSceneTrack.EpisodeListener {
    override fun onEpisodeStarted(episode: DesignerSceneTrack.Episode) {
        // Used as an expression, so this when must cover every Transition case.
        val blendMillis = when (val transition = episode.transition) {
            is Transition.CrossFade -> transition.duration
            Transition.NoTransition -> 800
        }

        scope.launch {
            episode.state.project?.loadSoundAssets(soundManager)
            sceneMerger.applyState(episode.state, blendMillis)
            player.finishCurrent(autoAdvance = true)
        }
    }
}
