/*
 * Result sent once initialize has created the client and data collector.
 */
package paypal.checkout

data object PaymentConfiguration : PaymentResult("Payment configured")
