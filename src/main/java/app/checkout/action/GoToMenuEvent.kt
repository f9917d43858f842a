/*
 * Public NavigationEvent, visible outside the module, carrying restaurant name, postcode and
 * coordinates.
 */
package app.checkout.action

data class GoToMenuEvent(
    val restaurantSeoName: String,
    val restaurantPostcode: String,
    val latitude: Double,
    val longitude: Double,
) : NavigationEvent()
