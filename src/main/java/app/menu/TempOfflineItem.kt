package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Offline state is held per service type string, not for the item overall.
 */
data class TempOfflineItem(
    @JsonName("ServiceType") val serviceType: String,
    @JsonName("IsTempOffline") val isTempOffline: Boolean,
)
