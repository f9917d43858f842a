/*
 * Lists support request origins, each with a string value.
 */
package app.support

import androidx.compose.runtime.Stable

@Stable
enum class SupportOrigin(val value: String) {
    HelpCenter("help_center"),
    DigitalAssistant("digital_assistant"),
    Flow("help_center_assistant");

    companion object {
        /**
         * Null or unmatched strings map to HelpCenter; "help_center_assistant" maps to Flow.
         */
        fun fromValue(origin: String?): SupportOrigin {
            return SupportOrigin.entries.find { it.value == origin } ?: HelpCenter
        }
    }
}
