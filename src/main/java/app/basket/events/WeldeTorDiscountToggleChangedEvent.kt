/*
 * Carries the new checked state of the discount toggle.
 */
package app.basket.events


import app.basket.event.BasketEvent
data class WeldeTorDiscountToggleChangedEvent(
    val isChecked: Boolean
) : BasketEvent()
