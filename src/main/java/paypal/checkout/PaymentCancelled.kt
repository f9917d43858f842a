/*
 * Result sent when tokenization reports that the user cancelled.
 */
package paypal.checkout

data object PaymentCancelled : PaymentResult("Payment cancelled")
