package com.privomex.assistant.sdk.audio

import kotlin.math.sqrt

/** The assistant's output audio: 24 kHz mono PCM16, little-endian. */
private const val SAMPLE_RATE = 24_000
private const val BYTES_PER_SAMPLE = 2

/**
 * Splits a chunk of the assistant's PCM16 audio into windows of [windowMs] and hands each
 * window's RMS level (0..1, as the microphone's meter measures it) to [onWindow], in order, with
 * the window's start in milliseconds from the chunk's start. A trailing odd byte is ignored.
 */
fun computeRmsWindows(
    bytes: ByteArray,
    windowMs: Int = 20,
    onWindow: (level: Float, startMs: Int) -> Unit,
) {
    val samplesPerWindow = (SAMPLE_RATE * windowMs / 1000).coerceAtLeast(1)
    val sampleCount = bytes.size / BYTES_PER_SAMPLE
    var start = 0
    while (start < sampleCount) {
        val end = minOf(start + samplesPerWindow, sampleCount)
        var sum = 0.0
        for (i in start until end) {
            val lo = bytes[i * BYTES_PER_SAMPLE].toInt() and 0xFF
            val hi = bytes[i * BYTES_PER_SAMPLE + 1].toInt()
            val norm = ((hi shl 8) or lo).toShort() / Short.MAX_VALUE.toDouble()
            sum += norm * norm
        }
        val rms = sqrt(sum / (end - start)).toFloat().coerceIn(0f, 1f)
        onWindow(rms, start * 1000 / SAMPLE_RATE)
        start = end
    }
}
