package app.basket.events

data object DismissBottomSheetUiEvent : UiEventMarker
