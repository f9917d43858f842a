/*
 * Courier banner event singleton with no payload, equal only to itself, with a constant hash.
 */
package app.basket.events

public object ShowRobotDeliveryBanner : CourierBannerEvent() {
    override fun equals(other: Any?): Boolean = other is ShowRobotDeliveryBanner
    override fun hashCode(): Int = 486012223
    override fun toString(): String = "ShowRobotDeliveryBanner"
}
