/*
 * Holds one map component constant with the name reported for address location checks.
 */
package app.checkout.analytics

enum class AddressMapComponent(val componentName: String) {
    ADDRESS_INFO_MAP_VALIDATION("confirmYourLocationMap")
}
