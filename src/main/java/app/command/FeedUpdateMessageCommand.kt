/*
 * Wraps a FEDI frame payload, exposing the edited message's old values.
 */
package app.command

import app.commandtype.MessageEventType

internal class FeedUpdateMessageCommand(payload: String) : UpdateMessageCommand(MessageEventType.FEDI, payload)
