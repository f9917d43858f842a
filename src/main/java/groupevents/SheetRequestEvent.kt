package groupevents

import app.ordering.uimodel.SheetAction

/** A sheet request to the group basket: continue the flow, show the checkout confirmation, or close. */
sealed interface SheetRequestEvent {
    data object Continue : SheetRequestEvent
    data object ShowConfirmation : SheetRequestEvent
    data object Close : SheetRequestEvent
}

/** A sheet the group basket opens when it arrives on its flow. */
data class SheetEvent(val sheet: SheetAction)

/** A group navigation event the basket takes no action on. */
data object NoActionEvent : app.basket.events.BasketEvent2
