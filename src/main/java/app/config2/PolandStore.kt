/*
 * Singleton delivery platform flavor whose string form is "Pl".
 */
package app.config2

data object PolandStore : AppFlavor.DeliveryPlatform {
    override fun toString(): String {
        return "Pl"
    }
}
