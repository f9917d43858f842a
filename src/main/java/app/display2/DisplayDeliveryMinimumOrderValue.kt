/*
 * Wraps a delivery minimum order amount as a Double in its own type.
 */
package app.display2

data class DisplayDeliveryMinimumOrderValue(
  val value: Double
)
