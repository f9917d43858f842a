/*
 * Describes a device's accessibility settings as a serializable record that reports its own fixed
 * schema URI, so it can be sent as self-describing context; only the three haptics flags are
 * optional and default to null.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ContextAccessibilityV1_1_1(
    val fontSize: FontSize,
    val screenReader: Boolean,
    val switchControl: Boolean,
    val closedCaptions: Boolean,
    val screenScale: ScreenScale,
    val contrastTheme: Boolean,
    val voiceControl: Boolean,
    val reducedMotion: Boolean,
    val deviceHaptics: Boolean? = null,
    val appHaptics: Boolean? = null,
    val richHapticsCapability: Boolean? = null
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_accessibility/jsonschema/1-1-1"

    @Serializable
    public enum class FontSize {
        /**
         * Each constant is serialized as its lowercase SerialName, so SMALL is written as "small";
         * ScreenScale uses the same three names.
         */
        @SerialName("small")
        SMALL,

        @SerialName("large")
        LARGE,

        @SerialName("normal")
        NORMAL
    }

    @Serializable
    public enum class ScreenScale {
        @SerialName("small")
        SMALL,

        @SerialName("large")
        LARGE,

        @SerialName("normal")
        NORMAL
    }
}
