package app.menu

import com.google.gson.annotations.SerializedName

/**
 * The delivery time range of a menu override's delivery adjustment, in minutes.
 */
data class DeliveryEta(
    @SerializedName("LowerMinutes") val lowerMinutes: Double,
    @SerializedName("UpperMinutes") val upperMinutes: Double,
)
