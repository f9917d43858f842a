package connection.commands

import statemachine.Command

/**
 * Command representing a no-operation
 */
object NoOpCommand : Command
