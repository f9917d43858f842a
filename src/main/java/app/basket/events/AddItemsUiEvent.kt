/*
 * Stateless UiEventMarker singleton; as a data object, it gets generated equality and toString.
 */
package app.basket.events

data object AddItemsUiEvent : UiEventMarker
