package connection.protocol

import app.commandbase.WsCommand
import app.commandtype.MessageEventType
import com.google.gson.JsonObject

/**
 * The LOGI frame that asks the server for a new session key on the open connection, with the
 * user's auth token (if any) and whether the key is an expiring one; the server answers with LOGI.
 */
internal class SessionKeyRequestCommand(
    private val authToken: String?,
    private val expiringSession: Boolean,
) : WsCommand(MessageEventType.LOGI) {
    override fun toJson(): JsonObject = JsonObject().apply {
        if (!authToken.isNullOrEmpty()) addProperty("token", authToken)
        addProperty("expiring_session", expiringSession)
    }

    override fun toString(): String = "SessionKeyRequestCommand(hasAuthToken=${!authToken.isNullOrEmpty()}, expiringSession=$expiringSession)"
}
