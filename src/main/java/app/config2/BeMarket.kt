/*
 * Delivery platform flavor for the Be market, whose string form is "Be".
 */
package app.config2

data object BeMarket : AppFlavor.DeliveryPlatform {
    override fun toString() = "Be"
}
