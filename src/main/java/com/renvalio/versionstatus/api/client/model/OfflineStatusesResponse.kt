package com.renvalio.versionstatus.api.client.model

import kotlinx.serialization.Serializable

/**
 * The offline status document: its list of offline statuses (see toOfflineStatuses).
 */
@Serializable
data class OfflineStatusesResponse(
    val offlineStatuses: List<OfflineStatusResponse>,
)
