/*
 * Amplitudes per time bucket, with their sample rate, bucket length and channel count.
 */
package com.privomex.eldator.engine.sound

data class SoundWaveformPreview(
    val sampleRate: Double,
    val bucketDurationMs: Double,
    val channelCount: Int,
    val amplitudes: List<Float>,
)
