/*
 * Holds the restaurants and the delivery-toggle flag for the explore-all screen.
 */
package exploreall.ui.state

import app.display2.DisplayRestaurant2

internal data class ExploreAllScreenState(
    val displayRestaurants: List<DisplayRestaurant2>,
    val isDeliveryToggleSelected: Boolean,
)
