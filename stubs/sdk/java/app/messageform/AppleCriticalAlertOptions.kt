// Stand-in for the chat SDK's public critical-alert push options of a message (the SDK is not served; the
// tree's message commands and requests name it): the sound's name and volume, sent as JSON.
package app.messageform

import com.google.gson.JsonObject

class AppleCriticalAlertOptions(val name: String = "default", val volume: Double = 1.0) {
    /** The options as a message's "apple_critical_alert_options". */
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("name", name)
        addProperty("volume", volume)
    }
}
