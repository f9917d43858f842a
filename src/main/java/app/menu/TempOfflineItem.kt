package app.menu

import json.JsonName

/**
 * Offline state is held per service type string, not for the item overall.
 */
data class TempOfflineItem(
    @JsonName("ServiceType") val serviceType: String,
    @JsonName("IsTempOffline") val isTempOffline: Boolean,
)
