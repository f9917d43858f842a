/*
 * UI event that starts a new order and records the GroupOrderErrorType it came from.
 */
package app.basket.events


import app.basket.event.BasketEvent
data class StartNewOrderUiEvent(val source: GroupOrderErrorType) :
    UiEventMarker
