/*
 * Carries a basket's restaurant, totals, fees and service type as a Parcelable value; every field
 * defaults to empty or zero.
 */
package checkout.dispatch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class SelectPaymentMethodParams(
    val restaurantId: String = "",
    val basketId: String = "",
    val basketTotal: Double = 0.0,
    val deliveryFee: Double = 0.0,
    val serviceFee: Double = 0.0,
    val serviceType: String = ""
): Parcelable
