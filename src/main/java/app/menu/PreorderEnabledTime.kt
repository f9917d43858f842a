/*
 * Pairs a day-of-week string with its list of local time ranges.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class PreorderEnabledTime(
        @SerializedName("DayOfWeek") val dayOfWeek: String,
        @SerializedName("Times") val times: List<TimeRange2>
) {
}
