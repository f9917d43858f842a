/*
 * Pairs a restaurant id with a promoted flag that cannot be null.
 */
package ellenor

data class PromotedRestaurant(val id: Long, val isPromoted: Boolean)
