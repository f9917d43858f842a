package app.basket.events

data object ErrorAcknowledgedUiEvent : UiEventMarker
