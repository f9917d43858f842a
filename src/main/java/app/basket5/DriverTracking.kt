/*
 * Wraps one Boolean, isCapable, as a value-compared data class.
 */
package app.basket5

data class DriverTracking(
  val isCapable: Boolean,
)
