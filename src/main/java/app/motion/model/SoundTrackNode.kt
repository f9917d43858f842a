/*
 * Drives playback of one sound clip, or a playlist of clips, from a scene node through an injected
 * playback engine. Attaching starts playback when autoStart is set. play builds a request and
 * metadata from the node's settings plus a computed delay. The engine's end-of-instance callback
 * then triggers the next playlist entry after the playlist gap. The private Sequencer holds the
 * playlist position; detaching, assigning a playlist or calling resetInstance clears it.
 */
package app.motion.model

import com.privomex.eldator.engine.sound.LoopMode
import com.privomex.eldator.engine.sound.PlaybackMode
import com.privomex.eldator.engine.sound.PlaylistEntry
import com.privomex.eldator.engine.sound.SoundInstanceListener
import com.privomex.eldator.engine.sound.SoundPlaybackEngine
import com.privomex.eldator.engine.sound.SoundPlaybackMetadata
import com.privomex.eldator.engine.sound.SoundPlaybackRequest
import com.privomex.eldator.engine.sound.SoundPlaylist
import com.privomex.eldator.engine.sound.SoundWaveformPreview
import com.privomex.eldator.engine.sound.TrackType
import com.privomex.eldator.engine.sound.defaultInstanceId
import identity.InstanceId
import kotlin.math.max

/**
 * Scene-graph primitive that encapsulates playback behavior for a sound clip.
 *
 * The node does not depend on platform specifics; instead it delegates to a
 * [SoundPlaybackEngine].
 */
internal class SoundTrackNode(
    assetName: String,
    trackType: TrackType = TrackType.OneShot,
    loopMode: LoopMode = LoopMode.None,
) : SceneNode() {

    var assetPath: String = assetName
    var trackType: TrackType = trackType
    var loopMode: LoopMode = loopMode
    var autoStart = true
    var muted = false
    var gain: Float = 1f
    var volume: Float = 0f
    var speed: Float = 1f
    var pan: Float = 0f
    var delayMs: Double = 0.0
    var delayJitterMs: Double = 0.0
    var groupName: String? = null
    var tag: String? = null
    var fadeOnStop: Boolean = false
    var fadeMs: Double = 240.0
    var callback: SoundWaveformPreview? = null

    /**
     * Set by onDetach after it stops the instance, and cleared by the player setter and
     * resetInstance; while it is true, the player setter skips its own stop call.
     */
    private var pendingReset = false

    /** Identifier of the current playback instance on the engine. */
    var currentInstanceId: InstanceId = defaultInstanceId()
        private set

    /** When set, detaching always stops playback, regardless of [fadeOnStop]. */
    var playInBackground: Boolean = true

    /** Internal sequencing state for playlist ordering. */
    private val sequencer = Sequencer()

    /**
     * Ignores the end of any instance other than the current one, and stops chaining when there is
     * no playlist or the node is muted. Otherwise it advances to the next entry, using the
     * playlist's gap delay and gap jitter.
     */
    private fun handleInstanceEnded(instanceId: InstanceId) {
        if (instanceId != currentInstanceId) return
        if (!hasPlaylistEntries() || muted) return
        val gapOverride = playlist?.gapDelayMs
        play(delayOverrideMs = gapOverride, advancePlaylist = true, usePlaylistGapTiming = true)
    }

    fun createTrackParams(): SoundPlaybackMetadata {
        return SoundPlaybackMetadata(
            pan = volume,
            baseVolume = if (muted) 0f else gain,
            group = tag,
        )
    }

    fun createTrackInfo(): SoundPlaybackRequest {
        return SoundPlaybackRequest(
            currentInstanceId,
            assetPath,
            trackType,
            effectiveLoopMode(),
            gain,
            volume,
            speed,
            pan,
            tag,
            fadeOnStop,
        )
    }

    /** Optional engine that performs the actual audio playback. */
    var player: SoundPlaybackEngine? = null
        set(value) {
            // Reassigning the same engine does nothing, so the listener is not removed and
            // re-added and playback is not stopped.
            if (field === value) return
            field?.removeListener(instanceListener)
            if (field != null && !pendingReset) {
                field?.stop(currentInstanceId, fadeOutMs = null)
            }
            field = value
            pendingReset = false
            field?.addListener(instanceListener)
        }

    /** Optional playlist that can override the default asset path. */
    var playlist: SoundPlaylist? = null
        set(value) {
            val sanitized = sanitizePlaylist(value)
            if (sanitized == field) return
            // The old id is captured before resetInstance replaces it, so the engine stops the
            // instance that was playing; it fades only when fadeMs is positive.
            val oldInstance = currentInstanceId
            field = sanitized
            sanitized?.entries?.firstOrNull()?.let { entry ->
                assetPath = entry.assetName
            }
            player?.stop(oldInstance, fadeMs.takeIf { it > 0 })
            resetInstance()
        }

    /**
     * This one object is what the player setter adds to and removes from engines, so every engine
     * is given the same listener instance.
     */
    private val instanceListener = SoundInstanceListener { instanceId ->
        handleInstanceEnded(instanceId)
    }

    override fun onAttach() {
        super.onAttach()
        if (autoStart && !muted) {
            restartPlayback()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // With playInBackground false and fadeOnStop true, detaching leaves the engine instance,
        // the id and the sequencer untouched.
        if (!playInBackground && fadeOnStop) return
        player?.stop(currentInstanceId, fadeOutMs = fadeMs.takeIf { it > 0 })
        // Records that the instance is already stopped, so a later player change does not stop it
        // a second time.
        pendingReset = true
        currentInstanceId = defaultInstanceId()
        sequencer.reset()
    }

    private fun restartPlayback() {
        play()
    }

    fun play(
        delayOverrideMs: Double? = null,
        advancePlaylist: Boolean = true,
        usePlaylistGapTiming: Boolean = false,
    ) {
        val engine = player ?: return
        if (muted) return
        val entry = nextPlaylistEntry(advance = advancePlaylist)
        // With a playlist, the chosen entry replaces assetPath. If the sequencer is exhausted
        // (LoopMode.None past the last entry), nothing plays.
        if (hasPlaylistEntries() && entry == null) return
        entry?.let {
            assetPath = it.assetName
        }
        if (assetPath.isBlank()) return

        // Playlist gap timing applies only when an entry was actually chosen; otherwise the node's
        // own delay and jitter are used.
        val effectiveDelay = computeDelayMs(
            delayOverrideMs = delayOverrideMs,
            usePlaylistGap = usePlaylistGapTiming && entry != null,
        )

        engine.play(
            request = createTrackInfo(),
            delayMs = effectiveDelay.coerceAtLeast(0.0),
            metadata = createTrackParams(),
        )
    }

    fun fadeOut(fadeMs: Double) {
        player?.fadeIn(
            instanceId = currentInstanceId,
            metadata = createTrackParams(),
            fadeMs = fadeMs,
        )
    }

    private fun hasPlaylistEntries(): Boolean = playlist?.entries?.isNotEmpty() == true

    /**
     * Reuses the last index only when advance is false, an index exists and the mode is not
     * Random. Every other case asks the sequencer, so Random mode picks anew on each call.
     */
    private fun nextPlaylistEntry(advance: Boolean): PlaylistEntry? {
        val currentPlaylist = playlist ?: return null
        if (currentPlaylist.entries.isEmpty()) return null
        val index = if (advance || sequencer.lastIndex == null || currentPlaylist.mode == PlaybackMode.Random) {
            sequencer.nextIndex(
                entryCount = currentPlaylist.entries.size,
                mode = currentPlaylist.mode,
                preventImmediateRepeat = currentPlaylist.preventImmediateRepeat,
                loopMode = loopMode,
            )
        } else {
            sequencer.lastIndex ?: sequencer.nextIndex(
                entryCount = currentPlaylist.entries.size,
                mode = currentPlaylist.mode,
                preventImmediateRepeat = currentPlaylist.preventImmediateRepeat,
                loopMode = loopMode,
            )
        }
        return if (index != null) currentPlaylist.entries.getOrNull(index) else null
    }

    /**
     * Example: delayMs 100 with delayJitterMs 20 gives a delay in [80, 120). With playlist gap
     * timing, gapDelayMs 500 with gapJitterMs 100 gives [400, 600). Both results are clamped at
     * zero, and an override replaces the base value but keeps the jitter.
     */
    private fun computeDelayMs(delayOverrideMs: Double?, usePlaylistGap: Boolean): Double {
        return if (usePlaylistGap) {
            val base = playlist?.gapDelayMs ?: 0.0
            val gapDelay = delayOverrideMs ?: base
            max(0.0, gapDelay + randomPlaylistGap())
        } else {
            val base = delayOverrideMs ?: delayMs
            (base + randomDelayOffset()).coerceAtLeast(0.0)
        }
    }

    /**
     * Math.random() returns a value in [0, 1), so the offset is uniform in [-jitter, jitter).
     */
    private fun randomDelayOffset(): Double {
        val jitter = delayJitterMs
        if (jitter == 0.0) return 0.0
        return Math.random() * jitter * 2.0 - jitter
    }

    private fun randomPlaylistGap(): Double {
        val playlist = this.playlist ?: return 0.0
        if (playlist.gapJitterMs == 0.0) return 0.0
        val jitter = playlist.gapJitterMs
        return Math.random() * jitter * 2.0 - jitter
    }

    /**
     * Gives the node a default instance id and restarts the playlist from its beginning, moving
     * forward.
     */
    fun resetInstance() {
        currentInstanceId = defaultInstanceId()
        sequencer.reset()
        pendingReset = false
    }

    /**
     * Trims each asset name, drops blank ones and rebuilds each entry from its trimmed name alone.
     * A playlist left with no entries becomes null, so the node falls back to assetPath.
     */
    private fun sanitizePlaylist(value: SoundPlaylist?): SoundPlaylist? {
        if (value == null) return null
        val filtered = value.entries.mapNotNull { entry ->
            entry.assetName.trim().takeIf { it.isNotEmpty() }?.let { PlaylistEntry(it) }
        }
        return if (filtered.isEmpty()) null else value.copy(entries = filtered)
    }

    /**
     * With a playlist, the engine plays each clip without looping, and the node's loopMode instead
     * governs how the Sequencer wraps around the playlist.
     */
    private fun effectiveLoopMode(): LoopMode =
        if (hasPlaylistEntries()) LoopMode.None else loopMode

    /**
     * Tracks the playlist position in lastIndex and, for ping-pong, the direction of travel; reset
     * returns it to no position, moving forward.
     */
    private class Sequencer {
        var lastIndex: Int? = null
            private set
        private var forward = true

        fun nextIndex(
            entryCount: Int,
            mode: PlaybackMode,
            preventImmediateRepeat: Boolean,
            loopMode: LoopMode,
        ): Int? {
            if (entryCount <= 0) {
                reset()
                return null
            }
            return when (mode) {
                PlaybackMode.Sequential -> pickSequentialIndex(entryCount, loopMode)
                PlaybackMode.Random -> pickRandomIndex(entryCount, preventImmediateRepeat, loopMode)
            }
        }

        /**
         * Example with 3 entries, starting from null: moving forward yields 0, 1, 2. Past the end,
         * None resets and returns null, and Loop returns 0. PingPong reverses and yields 1, then
         * 0, then reverses again and yields 1, then 2.
         */
        private fun pickSequentialIndex(entryCount: Int, loopMode: LoopMode): Int? {
            val prior = lastIndex
            if (prior == null) {
                val start = if (forward) 0 else entryCount - 1
                lastIndex = start
                return start
            }
            val directionDelta = if (forward) 1 else -1
            var candidate = prior + directionDelta
            if (candidate in 0 until entryCount) {
                lastIndex = candidate
                return candidate
            }
            when (loopMode) {
                LoopMode.None -> {
                    reset()
                    return null
                }

                LoopMode.Loop -> {
                    candidate = if (forward) 0 else entryCount - 1
                    lastIndex = candidate
                    return candidate
                }

                LoopMode.PingPong -> {
                    if (entryCount == 1) {
                        lastIndex = 0
                        return 0
                    }
                    forward = !forward
                    candidate = prior + if (forward) 1 else -1
                    candidate = candidate.coerceAtLeast(0).coerceAtMost(entryCount - 1)
                    lastIndex = candidate
                    return candidate
                }
            }
        }

        /**
         * With preventImmediateRepeat and more than one entry, the previous index is excluded, so
         * with 3 entries after index 1 the pick comes from {0, 2}. The first pick, or a single
         * entry, draws from every index.
         */
        private fun pickRandomIndex(
            entryCount: Int,
            preventImmediateRepeat: Boolean,
            loopMode: LoopMode,
        ): Int? {
            if (entryCount == 0) return null
            val prior = lastIndex
            val candidates = if (preventImmediateRepeat && entryCount > 1 && prior != null) {
                (0 until entryCount).filter { it != prior }
            } else {
                (0 until entryCount).toList()
            }
            val next = if (candidates.isEmpty()) prior ?: 0 else candidates.random()
            lastIndex = next
            return next
        }

        fun reset() {
            lastIndex = null
            forward = true
        }
    }
}
