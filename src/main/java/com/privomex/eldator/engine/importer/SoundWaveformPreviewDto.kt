/*
 * Deserializes an optional-field waveform preview and converts it to a SoundWaveformPreview only
 * when all fields are present.
 */
package com.privomex.eldator.engine.importer

import com.privomex.eldator.engine.sound.SoundWaveformPreview
import kotlinx.serialization.Serializable

@Serializable
internal data class SoundWaveformPreviewDto(
    val sampleRate: Double? = null,
    val bucketDurationMs: Double? = null,
    val channelCount: Int? = null,
    val amplitudes: List<Float>? = null
) {
    fun toSoundWaveform(): SoundWaveformPreview? {
        // Each elvis returns null from the whole function before construction, so one absent
        // field, such as amplitudes, drops the entire preview.
        return SoundWaveformPreview(
            sampleRate = sampleRate ?: return null,
            bucketDurationMs = bucketDurationMs ?: return null,
            channelCount = channelCount ?: return null,
            amplitudes = amplitudes ?: return null
        )
    }
}
