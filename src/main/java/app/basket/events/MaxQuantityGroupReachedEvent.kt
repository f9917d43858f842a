/*
 * Payload-free SnackbarEvent; every use shares this one singleton instance.
 */
package app.basket.events

data object MaxQuantityGroupReachedEvent : SnackbarEvent()
