package app.events.dispatch

import statemachine.Command

/**
 * Interface to notify listeners of events/changes
 */
internal fun interface CommandListener {
    /**
     * @param command The message published.
     * @param completionHandler Completion block that needs to be called after the event is handled.
     */
    fun handleCommand(command: Command, completionHandler: () -> Unit)
}
