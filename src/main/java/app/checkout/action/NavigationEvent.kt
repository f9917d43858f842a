/*
 * Sealed root of navigation events, so every subtype must live in this module and package.
 */
package app.checkout.action

sealed class NavigationEvent
