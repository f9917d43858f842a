package app.basket.events

/**
 * Marks the UI events of the group-order ("ValviVan") basket screens; the screens hand them to
 * their view model's dispatchUiEvent.
 */
interface UiEventMarker
