package connection.commands

import app.chat.ChatChannelKind
import connection.ConnectionCommand

/**
 * Represents an [AuthenticatedCommand] built from a [ConnectionCommand.LogiEventCommand],
 * using the default services
 */
class LogiLoginRetryCommand(logiEvent: ConnectionCommand.LogiEventCommand) :
    BaseCommand(),
    AuthenticatedCommand {
    override val sessionKey = logiEvent.sessionKey
    /**
     * Services are always the defaults and never come from the event; only the session key does.
     */
    override val services: List<ChatChannelKind> = ChatChannelKind.defaultServices
}
