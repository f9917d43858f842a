/*
 * Two singleton navigation directions, back and forward, in a sealed hierarchy.
 */
package app.auth.model

sealed class AuthNavigation {
    object AuthNavigationBack : AuthNavigation()
    object AuthNavigationForward : AuthNavigation()
}
