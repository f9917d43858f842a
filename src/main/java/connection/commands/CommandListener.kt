package connection.commands

import statemachine.Command

/**
 * Takes each command of the auth session (AuthSession hands every command to its stats and
 * session managers).
 */
internal fun interface CommandListener {
    fun onCommand(command: Command)
}
