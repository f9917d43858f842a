/*
 * Declares one shared PaymentState instance that carries no fields of its own.
 */
package app.checkout

object Empty : PaymentState()
