/*
 * Entries with an ordering mode, a gap delay with jitter, and repeat avoidance.
 */
package com.privomex.eldator.engine.sound

data class SoundPlaylist(
    val entries: List<PlaylistEntry>,
    val mode: PlaybackMode,
    val gapDelayMs: Double,
    val gapJitterMs: Double,
    val preventImmediateRepeat: Boolean,
)
