/*
 * Delivery platform flavor for the Dk market, whose string form is "Dk".
 */
package app.config2

data object DkMarket : AppFlavor.DeliveryPlatform {
    override fun toString() = "Dk"
}
