/*
 * Delivery screen event carrying a DisplayPlaceholder of item actions and a start-time string.
 */
package app.basket.events

import app.basket.display.DisplayPlaceholder

data class GoToCollectionNowDeliveryLaterScreenEvent(
    val itemActions: DisplayPlaceholder,
    val fromTime: String,
) : DeliveryScreenEvent()
