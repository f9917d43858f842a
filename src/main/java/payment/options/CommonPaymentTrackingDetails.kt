/*
 * Holds the basket amounts, fees and offered payment methods that each payment option action
 * carries for tracking.
 */
package payment.options

data class CommonPaymentTrackingDetails(
  val basketId: String,
  val basketTotal: Double,
  val deliveryFee: Double,
  val serviceFee: Double,
  val type: String? = null,
  val source: String? = null,
  val offeredPaymentMethod: List<String>
)
