/*
 * Wraps an ADMM frame payload; its message text comes from the "message" field.
 */
package app.command

import app.commandtype.MessageEventType

internal class AdminMessageCommand(payload: String) : FallbackPayloadCommand(MessageEventType.ADMM, payload)
