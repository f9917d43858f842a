package app.menu

import com.google.gson.annotations.SerializedName

/**
 * One delivery fee band: from an order of minimumAmount the delivery fee is fee (both in minor
 * units).
 */
data class DeliveryBand(
    @SerializedName("MinimumAmount") val minimumAmount: Int,
    @SerializedName("Fee") val fee: Int,
)
