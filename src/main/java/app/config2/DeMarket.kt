/*
 * Delivery platform flavor for the De market, whose string form is "De".
 */
package app.config2

data object DeMarket : AppFlavor.DeliveryPlatform {
    override fun toString() = "De"
}
