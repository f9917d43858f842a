/*
 * Payload-free data object singleton in the SnackbarEvent hierarchy.
 */
package app.basket.events

data object MaxQuantityItemReachedEvent : SnackbarEvent()
