package com.dorrenex.webrtc.apm

import com.dorrenex.webrtc.apm.internal.WebRtcApmBridge

/**
 * Echo cancellation backed by WebRTC APM AEC3.
 *
 * Feed [processRender] with the PCM-16 little-endian bytes played on
 * the speaker and [processCaptureInPlace] with the microphone frames,
 * which are cancelled in place.
 */
class WebRtcAec3Controller(
    private val sampleRateHz: Int,
    private val channels: Int,
) : AutoCloseable {
    companion object {
        private const val BYTES_PER_SAMPLE = 2
    }

    /**
     * Each frame covers 10 ms: at 48000 Hz that is 480 samples per channel, 960 for stereo, 1920
     * bytes.
     */
    private val frameSamplesPerChannel = sampleRateHz / 100
    private val frameSamples = frameSamplesPerChannel * channels
    val frameBytes = frameSamples * BYTES_PER_SAMPLE

    private var settings = WebRtcAecSettings()
    /**
     * One buffer is reused for every render frame, so concurrent processRender calls would share
     * it.
     */
    private val renderFrameShorts = ShortArray(frameSamples)
    private val bridge = WebRtcApmBridge(sampleRateHz, channels)

    init {
        // The default settings are pushed to the bridge when the controller is created.
        applySettings(settings)
    }

    fun processCaptureInPlace(samples: ShortArray, length: Int): Boolean {
        // Input shorter than one frame returns false and leaves the samples untouched.
        if (length < frameSamples) return false
        var cancelled = true
        var offset = 0
        // After the first failed frame the remaining frames are not passed to the bridge.
        while (offset + frameSamples <= length) {
            cancelled = cancelled && bridge.processCapture(samples, offset, frameSamples)
            offset += frameSamples
        }
        // Samples past the last whole frame are not processed: with length 1000 and 480-sample
        // frames, the last 40 stay unchanged.
        return cancelled
    }

    /**
     * Feeds the far-end reference to WebRTC APM, one frame at a time.
     * Accepts PCM-16 little-endian bytes at the same sample rate/channel count.
     */
    fun processRender(bytes: ByteArray, length: Int = bytes.size) {
        // Trailing bytes that do not fill a whole frame are dropped, not kept for the next call.
        if (length < frameBytes) return
        var offset = 0
        while (offset + frameBytes <= length) {
            bytesToShortsLe(bytes, offset, renderFrameShorts)
            bridge.processRender(renderFrameShorts)
            offset += frameBytes
        }
    }

    fun isVoiceDetected(): Boolean = bridge.isVoiceDetected()

    fun setStreamDelayMs(delayMs: Int) {
        bridge.setStreamDelayMs(delayMs)
    }

    fun currentSettings(): WebRtcAecSettings = settings

    fun updateSettings(newSettings: WebRtcAecSettings) {
        settings = newSettings
        applySettings(newSettings)
    }

    override fun close() {
        bridge.close()
    }

    private fun applySettings(settings: WebRtcAecSettings) {
        bridge.setHighPassFilterEnabled(settings.highPassFilterEnabled)
        bridge.setNoiseSuppressionEnabled(settings.noiseSuppressionEnabled)
        bridge.setPreAmplifierEnabled(settings.preAmplifierEnabled)
        bridge.setGainController1Enabled(settings.gainController1Enabled)
        bridge.setGainController2Enabled(settings.gainController2Enabled)
        bridge.setEchoCancellerEnabled(settings.echoCancellerEnabled)
        bridge.setEchoCancellerMobileMode(settings.echoCancellerMobileMode)
        bridge.setVoiceDetectionEnabled(settings.voiceDetectionEnabled)
        bridge.setVoiceDetectionMode(settings.voiceDetectionMode.getNativeMode())
    }

    private fun bytesToShortsLe(source: ByteArray, sourceOffsetBytes: Int, target: ShortArray) {
        // Clamps to the bytes actually available; any unfilled slots in target keep their previous
        // values.
        val sampleCount = minOf(target.size, (source.size - sourceOffsetBytes) / BYTES_PER_SAMPLE)
        var byteOffset = sourceOffsetBytes
        for (i in 0 until sampleCount) {
            // Low byte first; masking with 0xff prevents sign extension before the bytes are
            // combined.
            target[i] = (
                (source[byteOffset].toInt() and 0xff) or
                    ((source[byteOffset + 1].toInt() and 0xff) shl 8)
            ).toShort()
            byteOffset += BYTES_PER_SAMPLE
        }
    }
}
