/*
 * Payload-free singleton NavigationEvent, so every emission of it compares equal to every other.
 */
package app.checkout.action

internal data object GoToLogin : NavigationEvent()
