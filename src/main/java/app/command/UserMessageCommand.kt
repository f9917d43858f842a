/*
 * MESG command; fromFallbackApi marks payloads from API responses.
 */
package app.command

import app.commandtype.MessageEventType

internal class UserMessageCommand(
    payload: String, fromFallbackApi: Boolean = false
) : FallbackPayloadCommand(MessageEventType.MESG, payload, fromFallbackApi)
