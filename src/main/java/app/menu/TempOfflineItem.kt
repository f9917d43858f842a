/*
 * Pairs a service type string with a required Boolean offline flag, mapped by Gson.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class TempOfflineItem(
    @SerializedName("ServiceType") val serviceType: String,
    @SerializedName("IsTempOffline") val isTempOffline: Boolean,
)
