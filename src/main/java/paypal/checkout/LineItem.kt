/*
 * Basket entry; a negative unitAmount is later sent as a credit.
 */
package paypal.checkout

data class LineItem(
  val name: String,
  val quantity: String,
  val unitAmount: Double,
)
