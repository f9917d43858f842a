package connection.commands

import statemachine.Command

/**
 * Command representing a resume
 */
object ResumeCommand : Command
