package app.menu

import com.google.gson.annotations.SerializedName

/**
 * Pre-order window. The cut-off stays an unparsed string and is null when absent.
 */
data class PreOrder(
        @SerializedName("FirstAvailableTimeUtc") private var firstAvailableTimeUtc: FirstAvailableTimeUtc,
        @SerializedName("CutOffDateTimeUtc") private var cutOffDateTimeUtc: String?
) {

    fun getFirstAvailableTimeUtc(): FirstAvailableTimeUtc {
        return firstAvailableTimeUtc
    }

    fun getCutOffDateTimeUtc(): String? {
        return cutOffDateTimeUtc
    }

}
