/*
 * Parses an MRCT frame into a MessageEvent2 built from the session state and the payload JSON.
 */
package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import app.messageform.MessageEvent2
import session.SessionState

internal class MentionRecipientsCommand(
    context: SessionState,
    payload: String,
) : Command(MessageEventType.MRCT, payload) {
    val recipients = MessageEvent2(SessionStateHolder(context), json)
}
