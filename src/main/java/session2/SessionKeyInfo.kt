/*
 * A session key plus its channel kinds. It converts to and from a JSON object whose services field
 * is a comma-joined list of kind values.
 */
package session2

import app.chat.ChatChannelKind
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getStringOrNull

class SessionKeyInfo(
    val sessionKey: String,
    val services: List<ChatChannelKind>,
) {
    fun toJson(): JsonObject {
        return JsonObject().also { json ->
            json.addProperty(
                "session_key",
                sessionKey
            )
            // The values are joined with commas, so fromJson must split on the same separator.
            json.addProperty(
                "services",
                services.joinToString(",") { it.value }
            )
        }
    }

    companion object {
        /**
         * Returns null when either field is missing. Values that findByValue cannot resolve are
         * dropped, so services may come back empty.
         */
        fun fromJson(json: JsonObject): SessionKeyInfo? {
            return json.run {
                val sessionKey = getStringOrNull(
                    "session_key"
                ) ?: return null

                val services = getStringOrNull(
                    "services"
                )?.split(",")?.mapNotNull { ChatChannelKind.findByValue(it) } ?: return null

                return SessionKeyInfo(
                    sessionKey = sessionKey,
                    services = services,
                )
            }
        }
    }
}
