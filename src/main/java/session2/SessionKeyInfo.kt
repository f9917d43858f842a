package session2

import app.chat.ChatChannelKind
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.q_2

class SessionKeyInfo(
    val sessionKey: String,
    val services: List<ChatChannelKind>,
) {
    /**
     * Services are stored as their values joined by commas, for example "a,b".
     */
    fun toJson(): JsonObject {
        return JsonObject().also { json ->
            json.addProperty(
                "session_key",
                sessionKey
            )
            json.addProperty(
                "services",
                services.joinToString(",") { it.value }
            )
        }
    }

    companion object {
        /**
         * Returns null when either the key or the services entry comes back null. Service values
         * that fromValue does not recognise are dropped, not rejected.
         */
        fun fromJson(json: JsonObject): SessionKeyInfo? {
            return json.run {
                val sessionKey = q_2.H(
                    this,
                    "session_key"
                ) ?: return null

                val services = q_2.H(
                    this,
                    "services"
                )?.split(",")?.mapNotNull { ChatChannelKind.fromValue(it) } ?: return null

                return SessionKeyInfo(
                    sessionKey = sessionKey,
                    services = services,
                )
            }
        }
    }
}
