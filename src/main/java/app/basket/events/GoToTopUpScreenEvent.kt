package app.basket.events

/**
 * Opens the top-up screen for [item], the amount item of the [TopUpEvent] that asked for it.
 */
data class GoToTopUpScreenEvent(val item: String) : DeliveryScreenEvent()
