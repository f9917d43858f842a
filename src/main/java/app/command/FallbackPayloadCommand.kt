package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType

/**
 * Sealed base class. fromFallbackApi defaults to false and is passed on to Command.
 */
internal sealed class FallbackPayloadCommand(
    commandType: MessageEventType,
    payload: String,
    fromFallbackApi: Boolean = false,
) : Command(commandType, payload, fromFallbackApi)
