/*
 * Delivery platform flavor for the Ch market, whose string form is "Ch".
 */
package app.config2

data object ChMarket : AppFlavor.DeliveryPlatform {
    override fun toString() = "Ch"
}
