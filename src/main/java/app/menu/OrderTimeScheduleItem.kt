package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Times stay strings and the two bounds are never compared here.
 */
data class OrderTimeScheduleItem(
    @JsonName("StartTime") val startTime: String,
    @JsonName("EndTime") val endTime: String,
    @JsonName("LowerBound") val lowerBound: Int,
    @JsonName("UpperBound") val upperBound: Int,
)
