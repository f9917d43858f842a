/*
 * MEDI event, parsed entirely by UpdateMessageCommand from the payload.
 */
package app.command

import app.commandtype.MessageEventType

internal class MediaMessageCommand(payload: String) : UpdateMessageCommand(MessageEventType.MEDI, payload)
