/*
 * Groups a restaurant's city, first address line and postal code with optional coordinates.
 */
package app.placement

import functional.types.Option2

data class RestaurantAddress(
    val city: City,
    val firstLine: AddressLine,
    val postalCode: PostalCode,
    val latitude: Option2<Latitude>,
    val longitude: Option2<Longitude>,
)
