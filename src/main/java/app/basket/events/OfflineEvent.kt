package app.basket.events

/**
 * The device is offline, so the menu cannot go on to the group order; the screen shows the
 * offline state instead.
 */
data object OfflineEvent : DeliveryScreenEvent()
