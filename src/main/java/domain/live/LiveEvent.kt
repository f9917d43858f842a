/*
 * Closed set of data-free events: retry limits reached, logout, review submitted, subscription
 * failure and terminal-state timeout.
 */
package domain.live

sealed interface LiveEvent {
    data object MaxStatusUpdateRetriesReached : LiveEvent

    data object MaxDetailsUpdateRetriesReached : LiveEvent

    data object UserLoggedOut : LiveEvent

    data object ReviewSubmitted : LiveEvent

    data object FailedToSubscribeToOrderUpdates : LiveEvent

    data object TerminalStateTimeoutReached : LiveEvent
}
