/*
 * Sealed base for checkout outcomes; message is mutable, and PaymentError rewrites it.
 */
package paypal.checkout

sealed class PaymentResult(var message: String)
