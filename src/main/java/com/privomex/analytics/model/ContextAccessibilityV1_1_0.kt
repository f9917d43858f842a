/*
 * Holds one snapshot of a user's accessibility settings as a serializable record of eight fields,
 * and reports a fixed schema identifier through SelfDescribing.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextAccessibilityV1_1_0(
        val fontSize: FontSize,
        val screenReader: Boolean,
        val switchControl: Boolean,
        val closedCaptions: Boolean,
        val screenScale: ScreenScale,
        val contrastTheme: Boolean,
        val voiceControl: Boolean,
        val reducedMotion: Boolean
) : SelfDescribing {
    /**
     * A getter that always returns the same 1-1-0 schema string for every instance.
     */
    override val schema: String get() = "iglu:jet/cx_accessibility/jsonschema/1-1-0"

    @Serializable
    enum class FontSize {
        /**
         * Each constant encodes as its SerialName, so JSON carries small, large or normal rather
         * than the upper-case Kotlin names.
         */
        @SerialName("small")
        SMALL,
        @SerialName("large")
        LARGE,
        @SerialName("normal")
        NORMAL
    }
    
    @Serializable
    enum class ScreenScale {
        @SerialName("small")
        SMALL,
        @SerialName("large")
        LARGE,
        @SerialName("normal")
        NORMAL
    }
}
