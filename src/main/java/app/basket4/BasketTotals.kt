package app.basket4

import ji.c_2

/**
 * Amounts are Double, so totals may carry floating-point rounding error.
 */
data class ParticipantBasketTotals(
    @c_2("SubTotal") val subTotal: Double,
    @c_2("AdjustmentsTotal") val adjustmentsTotal: Double,
    @c_2("Total") val total: Double
)
