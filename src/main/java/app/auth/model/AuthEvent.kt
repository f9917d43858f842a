/*
 * Four singleton lifecycle events: started, paused, resumed and stopped.
 */
package app.auth.model

sealed class AuthEvent {
    object AuthEventStarted : AuthEvent()
    object AuthEventPaused : AuthEvent()
    object AuthEventResumed : AuthEvent()
    object AuthEventStopped : AuthEvent()
}
