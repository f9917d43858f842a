package connection.events

import statemachine.Command

/**
 * Takes each frame and event the connection receives (LOGI, user updates, the server's frames).
 */
interface ConnectionListener {
    fun handleCommand(command: Command)
}
