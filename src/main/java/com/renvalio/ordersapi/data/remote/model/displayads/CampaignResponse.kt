/*
 * Serializable campaign pairing a resolved bid id and integer rank with one required banner.
 */
package com.renvalio.ordersapi.data.remote.model.displayads

import kotlinx.serialization.Serializable

@Serializable
data class CampaignResponse(
    val resolvedBidId: String,
    val rank: Int,
    val banner: BannerResponse,
)
