/*
 * Holds one sound asset's id, asset name and optional waveform preview.
 */
package com.privomex.eldator.engine.importer

internal data class SoundAssetEntry(
    val id: String,
    val assetName: String,
    val waveformPreview: SoundWaveformPreviewDto?
)
