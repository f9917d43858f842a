/*
 * Wraps a NavigationScreen as currentHost in a BasketEvent; data class equality compares it.
 */
package app.basket.event

import basket.NavigationScreen

data class UpdateCurrentHostEvent(val currentHost: NavigationScreen) : BasketEvent()
