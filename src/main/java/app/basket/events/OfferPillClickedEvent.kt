/*
 * Basket action for a tapped offer pill that carries the offer id and a title that may be null.
 */
package app.basket.events

data class OfferPillClickedEvent(
    val offerId: String,
    val title: String?,
) : BasketActionEvent()
