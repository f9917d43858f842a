package app.basket.events

/**
 * No payload, so every send reuses one shared, equal instance.
 */
data object OpenProgressBarBottomSheet : BasketEvent()
