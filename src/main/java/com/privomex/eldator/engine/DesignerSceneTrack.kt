package com.privomex.eldator.engine

import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Queue/FIFO track that plays episodes one after another
 */
class DesignerSceneTrack(
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate
) {
    /**
     * A single episode to be played
     */
    data class Episode(
        val id: UUID = UUID.randomUUID(),
        val state: EldaTorSceneState,
        val transition: Transition,
        val autoAdvanceAfterMillis: Long?
    )

    interface EpisodeListener {
        fun onEpisodeStarted(episode: Episode)
    }

    private val queue: ArrayDeque<Episode> = ArrayDeque()
    private val scope = CoroutineScope(dispatcher)

    private var current: Episode? = null
    private var listener: EpisodeListener? = null

    // Job used for auto advancing to the next episode, if present/selected
    private var autoAdvanceJob: Job? = null

    private fun playNext() {
        // Only one episode plays at a time; while one is current, enqueued episodes wait until
        // finishCurrent clears it.
        if (current != null || queue.isEmpty()) {
            return
        }
        val next = queue.removeFirst()
        // Set before notifying, so an enqueue from inside onEpisodeStarted only queues rather than
        // starting a second episode.
        current = next
        listener?.onEpisodeStarted(next)
        scheduleAutoAdvanceIfNeeded(next)
    }

    private fun scheduleAutoAdvanceIfNeeded(episode: Episode) {
        val timeMillis = episode.autoAdvanceAfterMillis ?: return
        // Null, zero or negative values leave the episode current until finishCurrent is called.
        if (timeMillis <= 0) return // Use <= 0 as a signal of 'Do not auto advance'
        // Replaces any pending timer so an older episode's timeout cannot finish this one.
        autoAdvanceJob?.cancel()
        autoAdvanceJob = scope.launch {
            delay(timeMillis)
            finishCurrent(true)
        }
    }

    /**
     * Clears current outstanding episodes
     */
    fun clear() {
        queue.clear()
        // The listener is not notified; playback resumes on the next enqueue.
        current = null
        autoAdvanceJob?.cancel()
        autoAdvanceJob = null
    }

    /**
     * Destroys the track
     */
    fun destroy() {
        clear()
        scope.cancel()
    }

    /**
     * enqueues an episode onto the track
     * @param state State of the scene to display during the episode
     * @param transition Transition between the current episode and the next episode
     * @param autoAdvanceAfterMillis If defined, the episode will be moved on after this amount of time, if not manually.
     *
     * If this is 0 or less, no auto-advancing will take place
     */
    fun enqueue(state: EldaTorSceneState, transition: Transition = Transition.NoTransition, autoAdvanceAfterMillis: Long? = null) {
        queue.addLast(
            Episode(
                state = state,
                transition = transition,
                autoAdvanceAfterMillis = autoAdvanceAfterMillis
            )
        )
        playNext()
    }

    /**
     * Called when the currently playing episode has finished
     * @param autoAdvance When true, the track will automatically continue to the next episode in the queue, if any present
     */
    fun finishCurrent(autoAdvance: Boolean) {
        // No-op when nothing is playing, so a second finish after the timer fired cannot skip a
        // queued episode.
        if (current != null) {
            current = null
            autoAdvanceJob?.cancel()
            autoAdvanceJob = null
            // With false the queue stays paused; the next enqueue call resumes playback.
            if (autoAdvance) {
                playNext()
            }
        }
    }

    /**
     * Sets the call back for the track, to call back to when episodes are playing
     * @param listener The EpisodeListener to call back to
     */
    fun setListener(listener: EpisodeListener?) {
        this.listener = listener
    }
}
