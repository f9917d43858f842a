/*
 * Stateless courier banner event, one shared instance, for the drone delivery banner.
 */
package app.basket.events

data object ShowDroneDeliveryBanner : CourierBannerEvent()
