/*
 * Delivery platform flavor for the At market, whose string form is "At".
 */
package app.config2

data object AtMarket : AppFlavor.DeliveryPlatform {
    override fun toString() = "At"
}
