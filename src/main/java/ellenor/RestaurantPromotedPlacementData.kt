/*
 * Wraps one nullable promoted flag, which is null when not given.
 */
package ellenor

data class RestaurantPromotedPlacementData(val isPromoted: Boolean? = null)
