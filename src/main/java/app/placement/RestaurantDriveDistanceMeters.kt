/*
 * Wraps a drive distance Double in its own type, separate from other numeric values.
 */
package app.placement

data class RestaurantDriveDistanceMeters(val value: Double)
