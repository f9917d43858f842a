/*
 * Holds a span between two local time strings, as read by Gson.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class TimeRange2(
        @SerializedName("FromLocalTime") val fromLocalTime: String,
        @SerializedName("ToLocalTime") val toLocalTime: String
) {
    /**
     * Replaces the generated text so that it names TimeRange rather than TimeRange2.
     */
    override fun toString(): String {
        return "TimeRange(fromLocalTime=$fromLocalTime, toLocalTime=$toLocalTime)"
    }
}
