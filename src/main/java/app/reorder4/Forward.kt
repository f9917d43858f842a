/*
 * Reorder parameters holding a restaurant SEO name, basket id, optional location and error flag.
 */
package app.reorder4

import app.reorder7.ReorderDestination.LocationParams

data class ForwardWithBasketId(
    val restaurantSeoName: String,
    val basketId: String,
    val locationParams: LocationParams?,
    val isReorderEmptyBasketError: Boolean,
) : ReorderParams()
