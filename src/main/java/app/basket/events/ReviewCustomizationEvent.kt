/*
 * Snackbar event with no payload that prompts a review of a customization.
 */
package app.basket.events

data object ReviewCustomizationEvent : SnackbarEvent()
