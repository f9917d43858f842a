/*
 * Data-free singleton PaymentState; every cancelled reference is the same instance.
 */
package app.checkout

object PaymentStateCancelled : PaymentState()
