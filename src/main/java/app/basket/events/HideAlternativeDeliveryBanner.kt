package app.basket.events

/**
 * No drone, robot or courier banner for this restaurant.
 */
data object HideAlternativeDeliveryBanner : CourierBannerEvent()
