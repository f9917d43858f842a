package connection.commands

import statemachine.Command

/**
 * Abstraction representing commands processed within the connection state machine
 */
interface ChatCommand : Command
