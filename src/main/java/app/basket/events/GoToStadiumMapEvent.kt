/*
 * Delivery screen event that opens the stadium map; its url may be null.
 */
package app.basket.events

data class GoToStadiumMapEvent(
    val url: String?,
) : DeliveryScreenEvent()
