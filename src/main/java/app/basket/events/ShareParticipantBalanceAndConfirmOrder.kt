/*
 * Implements UiEventMarker rather than BasketEvent; the reference number may be null.
 */
package app.basket.events


import app.basket.event.BasketEvent
data class ShareParticipantBalanceAndConfirmOrder(val referenceNumber: String?) : UiEventMarker
