/*
 * Singleton PaymentState with no data; each idle reference shares one instance.
 */
package app.checkout

object PaymentStateIdle : PaymentState()
