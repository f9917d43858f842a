/*
 * Top-level serializable payload: campaigns in a string-keyed map, plus a separate
 * availableCampaigns string list that this class does not check against the map.
 */
package com.renvalio.ordersapi.data.remote.model.displayads

import kotlinx.serialization.Serializable

@Serializable
data class DisplayAdsResponse(
    val campaigns: Map<String, CampaignResponse>,
    val availableCampaigns: List<String>,
)
