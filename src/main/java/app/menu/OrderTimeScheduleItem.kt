/*
 * Describes one schedule entry with start and end times kept as unparsed strings, plus integer
 * lower and upper bounds, mapped by Gson.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class OrderTimeScheduleItem(
    @SerializedName("StartTime") val startTime: String,
    @SerializedName("EndTime") val endTime: String,
    @SerializedName("LowerBound") val lowerBound: Int,
    @SerializedName("UpperBound") val upperBound: Int,
)
