/*
 * Location shown in the basket; as AddressDetails it reports city as line1 and postcode as line2.
 */
package app.basket.display

import ui.prompts.AddressDetails

data class DisplayLocation(
    override val address: String,
    val postcode: String,
    val city: String,
    val latitude: Double,
    val longitude: Double
) : AddressDetails {
    override val line1: String get() = city
    override val line2: String get() = postcode
}
