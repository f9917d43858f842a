/*
 * Delivery platform flavor for the Bg market, whose string form is "Bg".
 */
package app.config2

data object BgMarket : AppFlavor.DeliveryPlatform {
    override fun toString() = "Bg"
}
