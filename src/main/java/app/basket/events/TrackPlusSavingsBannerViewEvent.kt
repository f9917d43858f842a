package app.basket.events

/**
 * Data class, so two events with the same savingsValue compare equal.
 */
data class TrackPlusSavingsBannerViewEvent(val savingsValue: Double) : BasketEvent()
