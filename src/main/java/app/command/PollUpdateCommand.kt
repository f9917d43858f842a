package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getJsonObjectOrNull

/**
 * Received the announcement of a poll update.
 *
 * `PEDI{"poll": {}}​`
 */
internal class PollUpdateCommand(payload: String) : Command(MessageEventType.PEDI, payload) {
    /**
     * May be null, so callers must check it before reading any poll fields.
     */
    val poll: JsonObject? = json.getJsonObjectOrNull("poll")
}
