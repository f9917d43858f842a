package app.menu

import com.google.gson.annotations.SerializedName

/**
 * Pre-order hours for one day. The day stays the raw DayOfWeek string.
 */
data class PreorderEnabledTime(
        @SerializedName("DayOfWeek") private var dayOfWeek: String,
        @SerializedName("Times") private var times: List<TimeRange2>
) {

    fun getDayOfWeek(): String {
        return dayOfWeek
    }

    fun getTimes(): List<TimeRange2> {
        return times
    }

}
