/*
 * Pan, base volume and optional group passed along with a play call.
 */
package com.privomex.eldator.engine.sound

data class SoundPlaybackMetadata(
    val pan: Float,
    val baseVolume: Float,
    val group: String?,
)
