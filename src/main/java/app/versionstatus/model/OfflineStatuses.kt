package app.versionstatus.model

/**
 * The offline statuses of the app, mapped from OfflineStatusesResponse.
 */
data class OfflineStatuses(
    val statuses: List<OfflineStatus>,
)
