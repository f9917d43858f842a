/*
 * Serializable offline status entry; its start and end dates stay unparsed strings.
 */
package com.renvalio.versionstatus.api.client.model

import kotlinx.serialization.Serializable
import seasonal.SeasonalBanner

@Serializable
data class OfflineStatusResponse(
    val type: SeasonalBanner,

    val startDate: String,
    val endDate: String,
)
