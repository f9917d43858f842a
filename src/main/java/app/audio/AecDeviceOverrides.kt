/*
 * Holds a fixed table of per-device audio overrides and returns the override for the current
 * device. Each rule pairs an upper-cased manufacturer string with model fragments. findOverride
 * reads the manufacturer and model from Build and upper-cases both. It then takes the first rule
 * whose manufacturer matches exactly and whose fragments include one found anywhere in the model.
 */
package app.audio

import android.os.Build
import com.dorrenex.webrtc.apm.WebRtcAecSettings
import java.util.Locale

/**
 * Per-device audio overrides, looked up by the reported manufacturer and model.
 */
object DeviceAudioRegistry {

    /**
     * Both fields are nullable, though every rule in the table sets both of them.
     */
    data class AudioOverride(
        val preferHardwareAec: Boolean?,
        val webRtcSettings: WebRtcAecSettings?
    )

    /**
     * manufacturer must equal the upper-cased Build.MANUFACTURER; a rule applies when
     * the upper-cased Build.MODEL contains one of modelPrefixes.
     */
    private data class OverrideRule(
        val manufacturer: String,
        val modelPrefixes: List<String>,
        val override: AudioOverride,
    )


    /**
     * The order of this list matters because findOverride returns the first rule that matches. An
     * earlier rule therefore shadows any later rule that would also match the same device.
     */
    private val overrideRules: List<OverrideRule> = listOf(

        OverrideRule(
            manufacturer      = "SAMSUNG",
            modelPrefixes     = listOf("SM-G715", "SM-G736"),
            override          = AudioOverride(
                preferHardwareAec = false,
                webRtcSettings = WebRtcAecSettings(true, true, true, true, false, true, false),
            ),
        ),
        OverrideRule(
            manufacturer      = "SAMSUNG",
            modelPrefixes     = listOf("SM-G930", "SM-G935", "SM-G950", "SM-G955", "SM-G960", "SM-G965"),
            override          = AudioOverride(
                preferHardwareAec = false,
                webRtcSettings = WebRtcAecSettings(true, true, false, true, false, true, false),
            ),
        ),

        OverrideRule(
            manufacturer      = "GOOGLE",
            modelPrefixes     = listOf("PIXEL 3", "PIXEL 3A"),
            override          = AudioOverride(
                preferHardwareAec = false,
                webRtcSettings = WebRtcAecSettings(true, true, false, true, false, true, false),
            ),
        ),

        OverrideRule(
            manufacturer      = "ONEPLUS",
            modelPrefixes = listOf("ONEPLUS A600", "ONEPLUS A601", "GM190", "GM191"),
            override          = AudioOverride(
                preferHardwareAec = false,
                webRtcSettings = WebRtcAecSettings(true, true, false, false, true, true, false),
            )
        ),

        OverrideRule(
            manufacturer      = "XIAOMI",
            modelPrefixes     = listOf(
                "REDMI NOTE 8", "REDMI NOTE 9","M1908C3",
            ),
            override          = AudioOverride(
                preferHardwareAec = true,
                webRtcSettings = WebRtcAecSettings(true, true, true, false, true, true, true),
            ),
        ),
    )

    /**
     * Build is read again on every call, and the result is null when no rule matches. For example,
     * a model of "Pixel 3a" becomes "PIXEL 3A", which contains "PIXEL 3", so the rule applies.
     */
    fun findOverride(): AudioOverride? {
       // Locale.US keeps the upper-casing independent of the device's default locale, so letter
       // case maps the same way everywhere.
       val modelUpper = (Build.MODEL ?: "").uppercase(Locale.US)
       val manufacturerUpper = (Build.MANUFACTURER ?: "").uppercase(Locale.US)
       return overrideRules.find { rule ->
           rule.manufacturer == manufacturerUpper &&
            rule.modelPrefixes.any { modelUpper.contains(it) }
       }?.override
    }
}
