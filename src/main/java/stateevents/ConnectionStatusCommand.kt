package stateevents

import statemachine.Command

/**
 * A change of the session's connection status that the auth session hands to its router.
 */
interface ConnectionStatusCommand : Command
