/*
 * Snackbar event for no snackbar; it passes no arguments to the SnackbarEvent constructor.
 */
package app.basket.events

data object NoEvent : SnackbarEvent()
