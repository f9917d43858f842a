/*
 * Builds two recording presets on first request and returns the same instances afterward: a voice
 * preset with echo cancellation, noise suppression and gain control that emits Base64, and a raw
 * preset with only noise suppression that emits raw PCM. Both probe the device for a sample rate,
 * so first access needs a working AudioRecord.
 */
package app.audio

import android.media.MediaRecorder
import com.dorrenex.webrtc.apm.WebRtcAecSettings

object DefaultAudioConfigs {

    private val voiceConfig = lazy {
        RtaAudioConfig.Builder()
            .setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION)
            .setSampleRate(pickPreferredSampleRate())
            .setEnableAEC(true)
            .setPreferWebRtcAec3(false)
            .setEnableNS(true)
            .setEnableAGC(true)
            .setBufferMultiplier(8)
            .setEmitBase64(true)
            .setEmitRawPcm(false)
            .setWebRtcAecSettings(WebRtcAecSettings())
            .build()
    }

    private val rawConfig = lazy {
        RtaAudioConfig.Builder()
            .setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
            .setSampleRate(pickDefaultSampleRate())
            .setEnableAEC(false)
            .setEnableNS(true)
            .setEnableAGC(false)
            .setBufferMultiplier(8)
            .setEmitBase64(false)
            .setEmitRawPcm(true)
            .setWebRtcAecSettings(WebRtcAecSettings())
            .build()
    }

    fun getVoiceConfig(): RtaAudioConfig = voiceConfig.value

    fun getRawConfig(): RtaAudioConfig = rawConfig.value

    private fun pickDefaultSampleRate(): Int {
        val companion = RtaAudioConfig.Companion
        // Prefer 16000; else the highest supported rate.
        if (companion.isSampleRateSupported(16000)) return 16000
        return companion.getDefaultSampleRate()
    }

    private fun pickPreferredSampleRate(): Int {
        // Order matters: 24000 wins when accepted, then 16000, then 32000, before falling back to
        // the companion's pick.
        val candidates = listOf(24000, 16000, 32000)
        return candidates.firstOrNull { RtaAudioConfig.isSampleRateSupported(it) }
            ?: RtaAudioConfig.getDefaultSampleRate()
    }
}
