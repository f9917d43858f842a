/*
 * Reports that the message for the given UiEvent error has been shown.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.UiEvent

data class ErrorMessageShownEvent(val error: UiEvent) : BasketEvent()
