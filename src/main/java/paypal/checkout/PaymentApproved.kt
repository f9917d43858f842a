/*
 * Approved result carrying the tokenized nonce string and optional payer details.
 */
package paypal.checkout

data class PaymentApproved(
  val nonce: String,
  val payerEmail: String?,
  val payerId: String?,
) : PaymentResult("Payment approved")
