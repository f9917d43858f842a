/*
 * Sealed base of payment states; subclasses must share its package and module.
 */
package app.checkout

sealed class PaymentState
