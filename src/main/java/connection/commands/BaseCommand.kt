package connection.commands

import statemachine.Command

/**
 * Abstraction representing connection command queued for the connection state machine
 */
sealed class BaseCommand : Command
