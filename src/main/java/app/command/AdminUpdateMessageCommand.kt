/*
 * Wraps an AEDI frame payload, exposing the edited message's old values.
 */
package app.command

import app.commandtype.MessageEventType

internal class AdminUpdateMessageCommand(payload: String) : UpdateMessageCommand(MessageEventType.AEDI, payload)
