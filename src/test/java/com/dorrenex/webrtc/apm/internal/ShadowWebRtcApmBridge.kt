package com.dorrenex.webrtc.apm.internal

import java.util.concurrent.atomic.AtomicLong
import kotlin.math.sqrt
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the echo canceller's native library (libjet_apm_bridge.so, a device library that no
 * registry serves) under Robolectric, so that a realtime call runs: each bridge gets its own
 * handle, captured frames pass through unchanged (no echo is removed; each frame counts as
 * processed), the far-end reference and the settings are taken and ignored, and voice is detected
 * while the last captured frame's level is above a speaking level. Registered in
 * robolectric.properties, which also instruments the bridge's package (its native calls then come
 * here, and its System.loadLibrary does nothing).
 */
@Implements(WebRtcApmBridge::class)
class ShadowWebRtcApmBridge {

    private var voiceDetected = false

    @Implementation
    protected fun nativeCreate(sampleRate: Int, channels: Int): Long = handles.incrementAndGet()

    @Implementation
    protected fun nativeProcessCapture(handle: Long, frame: ShortArray, offset: Int, length: Int): Boolean {
        var sum = 0.0
        for (i in offset until offset + length) {
            val sample = frame[i] / Short.MAX_VALUE.toDouble()
            sum += sample * sample
        }
        voiceDetected = length > 0 && sqrt(sum / length) > VOICE_LEVEL
        return true
    }

    @Implementation
    protected fun nativeIsVoiceDetected(handle: Long): Boolean = voiceDetected

    companion object {
        private val handles = AtomicLong()

        /** RMS level (0..1) above which a frame counts as speech. */
        private const val VOICE_LEVEL = 0.02
    }
}
