package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.sendbird.android.auth.internal.utils.q_2

/**
 * Incoming READ frame that uses the same READ type as the outgoing ReadCommand.
 */
internal class ReceivedReadCommand(payload: String) : Command(MessageEventType.READ, payload) {
    private val timestamp = q_2.E(json, "ts", 0L)
}
