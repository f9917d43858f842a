/*
 * Parses an MTHD frame into a ChannelEvent built from the session state and the payload JSON.
 */
package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import app.messageform.ChannelEvent
import session.SessionState

/**
 * Received the announcement of a thread info update.
 */
internal class ReceivedThreadInfoCommand(
    context: SessionState,
    payload: String,
) : Command(MessageEventType.MTHD, payload) {
    val threadInfo = ChannelEvent(context, json)

    /**
     * Prints the parsed event ahead of the base class's own string form.
     */
    override fun toString(): String {
        return "ReceivedThreadInfoCommand(threadInfoUpdateEvent=$threadInfo) ${super.toString()}"
    }
}
