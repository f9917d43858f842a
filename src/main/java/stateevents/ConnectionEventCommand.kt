package stateevents

import statemachine.Command

/**
 * An event of the session's connection (opened, closed) that the auth session hands to its router.
 */
interface ConnectionEventCommand : Command
