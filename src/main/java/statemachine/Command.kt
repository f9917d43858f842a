package statemachine

/**
 * A command handed to a state machine; the connection commands (connection.commands) implement it.
 */
interface Command
