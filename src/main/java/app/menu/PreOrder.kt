/*
 * Holds pre-order timing read by Gson: the first available time and an optional cut-off string.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class PreOrder(
        @SerializedName("FirstAvailableTimeUtc") val firstAvailableTimeUtc: FirstAvailableTimeUtc,
        @SerializedName("CutOffDateTimeUtc") val cutOffDateTimeUtc: String?
) {
}
