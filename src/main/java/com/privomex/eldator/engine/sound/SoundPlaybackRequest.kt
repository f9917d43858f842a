/*
 * Holds everything that play needs for one sound instance, keyed by its instance id and asset
 * name.
 */
package com.privomex.eldator.engine.sound

import identity.InstanceId

data class SoundPlaybackRequest(
    val instanceId: InstanceId,
    val assetName: String,
    val trackType: TrackType,
    val loopMode: LoopMode,
    val volume: Float,
    val pan: Float,
    val playbackRate: Float,
    val pitchSemitoneOffset: Float,
    val group: String?,
    val persistAcrossScenes: Boolean,
)
