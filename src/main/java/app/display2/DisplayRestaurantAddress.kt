/*
 * Bundles a restaurant's city, postal code and formatted address for display.
 */
package app.display2

import app.placement.City
import app.placement.PostalCode

data class DisplayRestaurantAddress(
        val city: City,
        val postalCode: PostalCode,
        val formattedAddress: FormattedAddress
)
