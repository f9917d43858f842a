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

/**
 * Only totalWithDeliveryBenefit may be null; subTotal and total are always set.
 */
@Suppress("PropertyName", "unused")
data class BasketTotals(
    @c_2("SubTotal")
    val subTotal: Double,
    @c_2("Total")
    val total: Double,
    @c_2("TotalWithDeliveryBenefit")
    val totalWithDeliveryBenefit: Double?,
)
