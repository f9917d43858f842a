/*
 * Singleton delivery platform flavor whose string form is "Lu".
 */
package app.config2

data object LuxembourgStore : AppFlavor.DeliveryPlatform {
    override fun toString(): String {
        return "Lu"
    }
}
