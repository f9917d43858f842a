/*
 * Holds an optional maximum amount and optional text for a small-order fee.
 */
package app.basket.display

data class DisplaySmallOrderFee(
  val maxAmount: Int?,
  val smallOrderFeeText: String?,
)
