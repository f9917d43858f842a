/*
 * Adapts a LogiEventCommand into an authenticated state-machine command, copying its session key
 * and always using the default channel services.
 */
package connection.commands

import app.chat.ChatChannelKind
import connection.ConnectionCommand

/**
 * Represents the [AuthenticatedCommand] for [ConnectionCommand.LogiEventCommand]
 */
class LogiLoginCommand(logiEvent: ConnectionCommand.LogiEventCommand) :
    BaseCommand(),
    AuthenticatedCommand {
    override val sessionKey = logiEvent.sessionKey
    override val services: List<ChatChannelKind> = ChatChannelKind.defaultServices
}
