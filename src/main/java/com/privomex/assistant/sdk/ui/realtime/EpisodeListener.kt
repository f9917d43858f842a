package com.privomex.assistant.sdk.ui.realtime

import com.privomex.eldator.engine.EpisodePlayer
import com.privomex.eldator.engine.EldaTorSceneMerger
import com.privomex.eldator.engine.Transition2
import com.privomex.eldator.engine.sound.AndroidSoundPlaybackManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EpisodeListener(
    private val scope: CoroutineScope,
    private val soundManager: AndroidSoundPlaybackManager,
    private val sceneMerger: EldaTorSceneMerger,
    private val player: EpisodePlayer,
) : EpisodePlayer.Listener {
    override fun onEpisodeActivated(episode: EpisodePlayer.Episode) {
        // Used as an expression, so this when must cover every Transition2 case.
        val blendMillis = when (val transition = episode.transition) {
            is Transition2.CrossFadeTransition -> transition.duration
            Transition2.NoTransition -> 800
        }

        // The work is launched, so the callback returns before loading finishes.
        scope.launch {
            // Sounds load before the state is applied. A null project skips sound loading.
            episode.state.project?.loadSoundAssets(soundManager)
            sceneMerger.applyState(episode.state, blendMillis)
            player.finishCurrent(hasError = true)
        }
    }
}
