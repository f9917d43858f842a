package app.menu

import com.google.gson.annotations.SerializedName

/**
 * The fixed-amount form of a restaurant's service fee (amount in minor units).
 */
data class FixedServiceFee(
    @SerializedName("Amount") val amount: Int,
)
