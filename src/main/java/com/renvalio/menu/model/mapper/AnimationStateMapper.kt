package com.renvalio.menu.model.mapper

import app.basket.display.ProgressBarState
import app.basket.display.PlaybackState

/**
 * Pure logic for resolving animation state
 */
internal class AnimationStateMapper {

    /**
     * Determines the appropriate animation state based on current state and progress state
     */
    fun resolveAnimationState(
        currentAnimationState: PlaybackState,
        progressBarState: ProgressBarState?,
        shouldShowAnimation: Boolean
    ): PlaybackState {
        // FINISHED is sticky, so a finished animation is never restarted to PLAYING.
        val nextPlaybackState =
            if (currentAnimationState != PlaybackState.FINISHED) {
                if (shouldShowAnimation) PlaybackState.PLAYING else PlaybackState.IDLE
            } else {
                currentAnimationState
            }

        // Only a completed bar keeps the resolved state. An in-progress bar or no bar always
        // forces IDLE, even after FINISHED.
        return when (progressBarState) {
            is ProgressBarState.Completed -> nextPlaybackState
            is ProgressBarState.InProgress -> PlaybackState.IDLE
            null -> PlaybackState.IDLE
        }
    }
}
