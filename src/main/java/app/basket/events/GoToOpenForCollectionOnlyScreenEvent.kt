/*
 * Delivery-screen event that opens the collection-only screen and carries the item actions.
 */
package app.basket.events

import app.basket.display.DisplayPlaceholder

data class GoToOpenForCollectionOnlyScreenEvent(val itemActions: DisplayPlaceholder) : DeliveryScreenEvent()
