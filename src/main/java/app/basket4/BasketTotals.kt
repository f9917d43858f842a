/*
 * Gson models for money totals: per-participant subtotal, adjustments total and total, and
 * basket-wide subtotal and total.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class ParticipantBasketTotals(
    @SerializedName("SubTotal") val subTotal: Double,
    @SerializedName("AdjustmentsTotal") val adjustmentsTotal: Double,
    @SerializedName("Total") val total: Double
)

/**
 * totalWithDeliveryBenefit is nullable, so JSON without that key leaves it null.
 */
@Suppress("PropertyName", "unused")
data class BasketTotals(
    @SerializedName("SubTotal")
    val subTotal: Double,
    @SerializedName("Total")
    val total: Double,
    @SerializedName("TotalWithDeliveryBenefit")
    val totalWithDeliveryBenefit: Double?,
)
