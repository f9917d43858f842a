/*
 * Holds one sound's playback settings as decoded by kotlinx.serialization; every field defaults to
 * null, so a missing key decodes as null instead of failing.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable

/**
 * Values such as trackType and loopMode stay as raw strings here, and the waveform preview and
 * playlist decode through their own serializable types.
 */
@Serializable
internal data class SoundDto(
    val assetId: String? = null,
    val assetName: String? = null,
    val trackType: String? = null,
    val loopMode: String? = null,
    val autoplay: Boolean? = null,
    val volume: Double? = null,
    val pan: Double? = null,
    val playbackRate: Double? = null,
    val pitchSemitoneOffset: Double? = null,
    val delayMs: Double? = null,
    val delayJitterMs: Double? = null,
    val rmsBindingKey: String? = null,
    val group: String? = null,
    val stopOnDespawn: Boolean? = null,
    val persistAcrossScenes: Boolean? = null,
    val waveformPreview: SoundWaveformPreviewDto? = null,
    val muted: Boolean? = null,
    val fadeOutMs: Double? = null,
    val playlist: SoundPlaylistDto? = null,
)
