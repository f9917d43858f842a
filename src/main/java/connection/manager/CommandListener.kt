package connection.manager

import connection.commands.BaseCommand

/**
 * Takes the connection's own commands (connecting, logged in, logout, ping …) that the connection
 * state machine queues.
 */
interface CommandListener {
    fun onCommand(command: BaseCommand)
}
