/*
 * The predicate returns true only for drone or robot courier banner events.
 */
package app.basket.events

fun CourierBannerEvent.isTrackableEvent(): Boolean =
    (this is ShowCourierDroneDeliveryBanner) || (this is ShowCourierRobotDeliveryBanner)
