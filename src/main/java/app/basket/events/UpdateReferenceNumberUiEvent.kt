package app.basket.events

data class UpdateReferenceNumberUiEvent(val referenceNumber: String) : UiEventMarker
