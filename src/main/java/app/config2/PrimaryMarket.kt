/*
 * Delivery platform flavor for the primary market, whose string form is "Primary".
 */
package app.config2

data object PrimaryMarket : AppFlavor.DeliveryPlatform {
    override fun toString() = "Primary"
}
