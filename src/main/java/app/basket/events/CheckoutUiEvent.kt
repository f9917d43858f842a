/*
 * Singleton checkout event, flagged as a UI event only through UiEventMarker.
 */
package app.basket.events

data object CheckoutUiEvent : UiEventMarker
