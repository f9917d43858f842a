/*
 * Wraps a BRDM frame payload; its message text comes from the "message" field.
 */
package app.command

import app.commandtype.MessageEventType

internal class BroadcastMessageCommand(payload: String) : FallbackPayloadCommand(MessageEventType.BRDM, payload)
