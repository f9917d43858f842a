/*
 * Singleton delivery platform flavor whose string form is "Global".
 */
package app.config2

data object GlobalStore : AppFlavor.DeliveryPlatform {
    override fun toString(): String {
        return "Global"
    }
}
