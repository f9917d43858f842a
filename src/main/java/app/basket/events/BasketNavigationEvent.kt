/*
 * Sealed marker for navigation events, so implementations must live in this module and package and
 * a when over it can be exhaustive.
 */
package app.basket.events

sealed interface BasketNavigationEvent
