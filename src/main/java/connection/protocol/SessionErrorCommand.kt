package connection.protocol

import connection.commands.ChatCommand

/** The server answered with a session error (this code): the session manager refreshes the session for it. */
internal class SessionErrorCommand(private val errorCode: Int) : ChatCommand {
    fun getErrorCode(): Int = errorCode
}
