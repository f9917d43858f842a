package app.basket.events

/**
 * Carries the checked value itself, so each sender states it explicitly.
 */
data class WeldeTorDiscountToggleChangedEvent(
    val isChecked: Boolean
) : BasketEvent()
