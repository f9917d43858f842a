package app.basket.events

/**
 * Implements UiEventMarker, not BasketEvent; referenceNumber may be null.
 */
data class ShareParticipantBalanceAndConfirmOrder(val referenceNumber: String?) : UiEventMarker
