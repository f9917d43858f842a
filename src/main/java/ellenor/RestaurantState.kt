/*
 * Records a restaurant's id, promoted flag and open status; none are nullable.
 */
package ellenor

data class RestaurantState(val id: Long, val isPromoted: Boolean, val isOpen: Boolean)
