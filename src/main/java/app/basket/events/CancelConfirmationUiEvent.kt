/*
 * Stateless UiEventMarker singleton with generated data-object equality and toString.
 */
package app.basket.events

data object CancelConfirmationUiEvent : UiEventMarker
