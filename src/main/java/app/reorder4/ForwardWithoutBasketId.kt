/*
 * Reorder parameters naming a restaurant and service type, carrying no basket id.
 */
package app.reorder4

import app.reorder7.ReorderDestination.LocationParams

data class ForwardWithoutBasketId(
    val restaurantSeoName: String,
    val restaurantDisplayName: String,
    val serviceType: String,
    val locationParams: LocationParams?,
) : ReorderParams()
