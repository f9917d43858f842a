package app.chat.core

import app.commandbase.Command

/**
 * Turns a received websocket line into the frame it is (null when the type is not its own);
 * the connection keeps one factory per identifier.
 */
interface CommandFactory {
    fun createCommand(payload: String): Command?

    fun getIdentifier(): String
}
