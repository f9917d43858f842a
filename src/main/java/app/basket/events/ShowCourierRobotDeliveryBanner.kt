/*
 * Parameterless courier banner event, a data object whose generated toString prints its name.
 */
package app.basket.events

data object ShowCourierRobotDeliveryBanner : CourierBannerEvent()
