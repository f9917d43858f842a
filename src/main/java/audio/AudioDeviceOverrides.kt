package audio

import android.os.Build
import com.dorrenex.webrtc.apm.WebRtcAecSettings

/**
 * Per-device audio settings for a realtime call: whether a device's own echo canceller is used,
 * and the echo-cancelling settings it needs. Devices are matched by manufacturer and model; a
 * device with no entry keeps the call's own settings.
 */
object AudioDeviceOverrides {

    /** A null value keeps the call's own choice. */
    data class Override(
        val usePlatformAec: Boolean? = null,
        val aecSettings: WebRtcAecSettings? = null,
    )

    /** Keyed by "manufacturer/model", lower case. No device needs an override yet. */
    private val overrides: Map<String, Override> = emptyMap()

    /** The override of the device this runs on, or null. */
    fun current(): Override? =
        overrides["${Build.MANUFACTURER}/${Build.MODEL}".lowercase()]
}
