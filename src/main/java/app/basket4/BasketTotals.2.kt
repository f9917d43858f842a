package app.basket4

import ji.c_2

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
