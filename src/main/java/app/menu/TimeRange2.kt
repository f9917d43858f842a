package app.menu

import com.google.gson.annotations.SerializedName

data class TimeRange2(
        @SerializedName("FromLocalTime") private var fromLocalTime: String,
        @SerializedName("ToLocalTime") private var toLocalTime: String
) {

    fun getFromLocalTime(): String {
        return fromLocalTime
    }

    fun getToLocalTime(): String {
        return toLocalTime
    }

    /**
     * Prints under the name TimeRange, replacing the data-class default. Both times are kept as
     * unparsed strings.
     */
    override fun toString(): String {
        return "TimeRange(fromLocalTime=$fromLocalTime, toLocalTime=$toLocalTime)"
    }

}
