/*
 * Wraps a FILE frame payload; fromFallbackApi, false by default, is passed to the base class.
 */
package app.command

import app.commandtype.MessageEventType

internal class FileMessageCommand2(payload: String, fromFallbackApi: Boolean = false) :
    FallbackPayloadCommand(MessageEventType.FILE, payload, fromFallbackApi)
