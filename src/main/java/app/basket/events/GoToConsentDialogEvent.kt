/*
 * Stateless navigation event, one shared instance, that opens the consent dialog.
 */
package app.basket.events

data object GoToConsentDialogEvent : NavigationEvent()
