package app.basket.events

/**
 * The group order checkout screen has closed.
 */
data object CheckoutFinishedEvent : UiEventMarker
