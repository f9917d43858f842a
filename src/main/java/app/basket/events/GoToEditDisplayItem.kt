/*
 * Delivery-screen event that opens the edit flow for a MenuItem2.
 */
package app.basket.events

import app.basket.display.MenuItem2

data class GoToEditDisplayItemEvent(val displayItem: MenuItem2) : DeliveryScreenEvent()
