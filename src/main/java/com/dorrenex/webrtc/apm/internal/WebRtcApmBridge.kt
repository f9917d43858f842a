/*
 * Owns one native audio processing instance, identified by a handle, for a given sample rate and
 * channel count, and forwards configuration, capture frames and render frames to it through JNI.
 * The companion object loads the native library when the class initializes, which happens before
 * the init block calls nativeCreate. Every public method checks the handle first. Once close has
 * zeroed it, the setters and processRender do nothing, and processCapture and isVoiceDetected
 * return false.
 */
package com.dorrenex.webrtc.apm.internal

class WebRtcApmBridge(
    sampleRate: Int,
    channels: Int
): AutoCloseable {
    /**
     * Zero means no native instance exists; the handle is non-zero from successful construction
     * until close.
     */
    private var handle: Long = 0L

    private external fun nativeCreate(
        sampleRate: Int,
        channels: Int
    ): Long

    private external fun nativeRelease(
        handle: Long
    )

    private external fun nativeSetHighPassFilterEnabled(
        handle: Long,
        enabled: Boolean
    )

    private external fun nativeSetNoiseSuppressionEnabled(
        handle: Long,
        enabled: Boolean
    )

    private external fun nativeSetGainController1Enabled(
        handle: Long,
        enabled: Boolean
    )

    private external fun nativeSetGainController2Enabled(
        handle: Long,
        enabled: Boolean
    )

    private external fun nativeSetPreAmplifierEnabled(
        handle: Long,
        enabled: Boolean
    )

    private external fun nativeSetEchoCancellerEnabled(
        handle: Long,
        enabled: Boolean
    )

    private external fun nativeSetEchoCancellerMobileMode(
        handle: Long,
        enabled: Boolean
    )

    private external fun nativeSetVoiceDetectionEnabled(
        handle: Long,
        enabled: Boolean
    )

    private external fun nativeSetVoiceDetectionMode(
        handle: Long,
        mode: Int
    )

    private external fun nativeSetStreamDelayMs(
        handle: Long,
        delayMs: Int
    )

    private external fun nativeProcessCapture(
        handle: Long,
        frame: ShortArray,
        offset: Int,
        length: Int
    ): Boolean

    private external fun nativeProcessRender(
        handle: Long,
        frame: ShortArray
    )

    private external fun nativeIsVoiceDetected(
        handle: Long
    ): Boolean

    fun setHighPassFilterEnabled(enabled: Boolean) {
        if (handle != 0L) {
            nativeSetHighPassFilterEnabled(handle, enabled)
        }
    }

    fun setNoiseSuppressionEnabled(enabled: Boolean) {
        if (handle != 0L) {
            nativeSetNoiseSuppressionEnabled(handle, enabled)
        }
    }

    fun setGainController1Enabled(enabled: Boolean) {
        if (handle != 0L) {
            nativeSetGainController1Enabled(handle, enabled)
        }
    }

    fun setGainController2Enabled(enabled: Boolean) {
        if (handle != 0L) {
            nativeSetGainController2Enabled(handle, enabled)
        }
    }

    fun setPreAmplifierEnabled(enabled: Boolean) {
        if (handle != 0L) {
            nativeSetPreAmplifierEnabled(handle, enabled)
        }
    }

    fun setEchoCancellerEnabled(enabled: Boolean) {
        if (handle != 0L) {
            nativeSetEchoCancellerEnabled(handle, enabled)
        }
    }

    fun setEchoCancellerMobileMode(enabled: Boolean) {
        if (handle != 0L) {
            nativeSetEchoCancellerMobileMode(handle, enabled)
        }
    }

    fun setVoiceDetectionEnabled(enabled: Boolean) {
        if (handle != 0L) {
            nativeSetVoiceDetectionEnabled(handle, enabled)
        }
    }

    /**
     * The int is handed to native code as given, with no range check here.
     */
    fun setVoiceDetectionMode(mode: Int) {
        if (handle != 0L) {
            nativeSetVoiceDetectionMode(handle, mode)
        }
    }

    fun setStreamDelayMs(delayMs: Int) {
        if (handle != 0L) {
            nativeSetStreamDelayMs(handle, delayMs)
        }
    }

    /**
     * offset and length are passed through unchecked, together with the whole array. After close,
     * false is returned and the frame is left untouched.
     */
    fun processCapture(
        frame: ShortArray,
        offset: Int,
        length: Int
    ): Boolean {
        if (handle != 0L) {
            return nativeProcessCapture(handle, frame, offset, length)
        }

        return false
    }

    fun processRender(
        frame: ShortArray
    ) {
        if (handle != 0L) {
            nativeProcessRender(handle, frame)
        }
    }

    fun isVoiceDetected(): Boolean {
        // The short-circuit keeps the native call from ever receiving a zero handle.
        return handle != 0L && nativeIsVoiceDetected(handle)
    }

    init {
        // This runs after the property initializer above, so the handle is overwritten with the
        // native result.
        handle = nativeCreate(sampleRate, channels)

        // A zero result leaves nothing to release, so throwing here means the constructor never
        // hands back a bridge without a native instance.
        if (handle == 0L) {
            throw IllegalArgumentException("Failed to initialize WebRTC APM (AEC3)")
        }
    }

    override fun close() {
        if (handle != 0L) {
            // Releasing and then zeroing makes a second close a no-op instead of freeing the same
            // handle twice.
            nativeRelease(handle)
            handle = 0L
        }
    }

    companion object {
        init {
            // The library loads once, during class initialization. If it cannot be loaded, the
            // error surfaces at the first use of the class, before any instance exists.
            System.loadLibrary("jet_apm_bridge")
        }
    }
}
