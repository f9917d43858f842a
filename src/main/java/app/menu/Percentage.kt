/*
 * Holds an integer minimum and maximum amount with a Double percent, mapped by Gson from the named
 * keys.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class Percentage(
    @SerializedName("MinAmount") val minAmount: Int,
    @SerializedName("MaxAmount") val maxAmount: Int,
    @SerializedName("Percent") val percent: Double,
)
