/*
 * UI event marker with no data; as a data object its toString is its name.
 */
package app.basket.events

data object CancelOrderUiEvent : UiEventMarker
