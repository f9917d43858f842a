package app.command

import app.commandbase.FallbackResult
import app.commandtype.MessageEventType
import com.sendbird.android.auth.internal.utils.getStringOrNull

/**
 * Sealed base class. fromFallbackApi defaults to false and is passed on to Command.
 * A message frame is also what a message send's fallback call answers (FallbackApiHandler.create's type).
 */
internal sealed class FallbackPayloadCommand(
    commandType: MessageEventType,
    payload: String,
    fromFallbackApi: Boolean = false,
) : FallbackResult(commandType, payload, fromFallbackApi) {
    override val message: String? get() = json.getStringOrNull("message")

    // The fallback's API call answered the send itself, so no frame's receipt is owed for it.
    override fun sendAck() = Unit
}
