/*
 * Holds one immutable set of recording options, assembled through the nested Builder and checked
 * when constructed. The companion probes which of its fixed rates the device's AudioRecord accepts
 * for mono 16-bit input, and it supplies the Builder's starting sample rate. Every config passes
 * through the init checks, so invalid combinations throw IllegalArgumentException at build()
 * rather than at the setters.
 */
package app.audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.dorrenex.webrtc.apm.WebRtcAecSettings

data class RtaAudioConfig(
    val audioSource: Int,
    val sampleRate: Int,
    val enableAEC: Boolean,
    val preferWebRtcAec3: Boolean,
    val enableNS: Boolean,
    val enableAGC: Boolean,
    val bufferMultiplier: Int,
    val emitBase64: Boolean,
    val emitRawPcm: Boolean,
    val webRtcAecSettings: WebRtcAecSettings
) {
    /**
     * Any violation throws IllegalArgumentException; for example, a rate of 22050 fails even if
     * the hardware accepts it, because only the listed rates pass.
     */
    init {
        require(bufferMultiplier >= 1) { "bufferMultiplier must be >= 1" }
        require(sampleRate in SUPPORTED_SAMPLE_RATES) {
            "Unsupported sampleRate=$sampleRate. Supported=$SUPPORTED_SAMPLE_RATES"
        }
        // Both flags false is rejected; the two may both be true.
        require(emitBase64 || emitRawPcm) {
            "At least one output format must be enabled."
        }
    }

    companion object {
        /**
         * Ordered highest first, which getDefaultSampleRate relies on.
         */
        private val SUPPORTED_SAMPLE_RATES = listOf(48000, 44100, 32000, 24000, 16000, 8000)

        fun getSupportedSampleRates(): List<Int> = SUPPORTED_SAMPLE_RATES

        fun isSampleRateSupported(rate: Int): Boolean {
            val minBuffer = AudioRecord.getMinBufferSize(
                rate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            )
            // getMinBufferSize reports unsupported parameters with negative error codes, so any
            // positive size means the rate works.
            return minBuffer > 0
        }

        fun getDefaultSampleRate(): Int {
            // Returns 48000 if accepted, else the next lower listed rate; 16000 when none pass the
            // probe.
            return getSupportedSampleRates().firstOrNull { isSampleRateSupported(it) } ?: 16000
        }
    }

    class Builder {
        private var audioSource: Int = MediaRecorder.AudioSource.VOICE_RECOGNITION
        /**
         * Evaluated at each Builder construction, so creating a Builder queries AudioRecord.
         */
        private var sampleRate: Int = getDefaultSampleRate()
        private var enableAEC: Boolean = false
        private var preferWebRtcAec3: Boolean = false
        private var enableNS: Boolean = false
        private var enableAGC: Boolean = false
        private var bufferMultiplier: Int = 8
        private var emitBase64: Boolean = true
        private var emitRawPcm: Boolean = false
        private var webRtcAecSettings: WebRtcAecSettings = WebRtcAecSettings()

        /**
         * Setters store values unchecked and return this builder for chaining.
         */
        fun setAudioSource(value: Int) = apply { audioSource = value }
        fun setSampleRate(value: Int) = apply { sampleRate = value }
        fun setEnableAEC(value: Boolean) = apply { enableAEC = value }
        fun setPreferWebRtcAec3(value: Boolean) = apply { preferWebRtcAec3 = value }
        fun setEnableNS(value: Boolean) = apply { enableNS = value }
        fun setEnableAGC(value: Boolean) = apply { enableAGC = value }
        fun setBufferMultiplier(value: Int) = apply { bufferMultiplier = value }
        fun setEmitBase64(value: Boolean) = apply { emitBase64 = value }
        fun setEmitRawPcm(value: Boolean) = apply { emitRawPcm = value }
        fun setWebRtcAecSettings(value: WebRtcAecSettings) = apply { webRtcAecSettings = value }

        fun build(): RtaAudioConfig = RtaAudioConfig(
            audioSource = audioSource,
            sampleRate = sampleRate,
            enableAEC = enableAEC,
            preferWebRtcAec3 = preferWebRtcAec3,
            enableNS = enableNS,
            enableAGC = enableAGC,
            bufferMultiplier = bufferMultiplier,
            emitBase64 = emitBase64,
            emitRawPcm = emitRawPcm,
            webRtcAecSettings = webRtcAecSettings
        )
    }
}
