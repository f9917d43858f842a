/*
 * Three singleton statuses: online, offline and pending, in a sealed hierarchy.
 */
package app.auth.model

sealed class AuthStatus {
    object AuthStatusOnline : AuthStatus()
    object AuthStatusOffline : AuthStatus()
    object AuthStatusPending : AuthStatus()
}
