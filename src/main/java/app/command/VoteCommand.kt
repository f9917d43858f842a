/*
 * Wraps a VOTE frame payload with no fields parsed beyond the base.
 */
package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType

internal class VoteCommand(payload: String) : Command(MessageEventType.VOTE, payload)
