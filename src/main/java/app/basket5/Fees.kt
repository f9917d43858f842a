/*
 * Holds five fee amounts, each of which may be null.
 */
package app.basket5

data class Fees(
    val membership: Double?,
    val serviceCharge: Double?,
    val delivery: Double?,
    val transactionCost: Double?,
    val deferredPayment: Double?
)
