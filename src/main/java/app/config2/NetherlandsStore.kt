/*
 * Singleton delivery platform flavor whose string form is "Nl".
 */
package app.config2

data object NetherlandsStore : AppFlavor.DeliveryPlatform {
    override fun toString(): String {
        return "Nl"
    }
}
