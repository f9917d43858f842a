/*
 * Holds one imported sound asset. Only id, name and assetName are required; the audio metadata and
 * waveform preview are null when absent.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable

@Serializable
internal data class SoundAssetDto(
    val id: String,
    val name: String,
    val assetName: String,
    val duration: Double? = null,
    val sampleRate: Double? = null,
    val channelCount: Int? = null,
    val waveformPreview: SoundWaveformPreviewDto? = null
)
