package providers

import app.chat.command.ChatCommandParser
import app.chat.core.CommandFactory
import session.SessionState

/**
 * Gives a chat session the factory that turns its received chat frames (messages, reads, channel
 * and user events) into commands; the session registers it with its connection.
 */
internal class CommandFactoryProvider {
    fun create(session: SessionState): CommandFactory = ChatCommandParser(session)
}
