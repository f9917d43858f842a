/*
 * Wraps a delivery fee amount as a Double in its own distinct type.
 */
package app.display2

data class DisplayDeliveryFee(
  val value: Double
)
