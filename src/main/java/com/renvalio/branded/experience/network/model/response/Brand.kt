/*
 * Holds one banner's asset text, asset URL, campaign and bid identifiers as JSON-decoded strings.
 */
package com.renvalio.branded.experience.network.model.response

import kotlinx.serialization.Serializable

/**
 * Every field accepts a JSON null, but unlike Banners none has a default value.
 */
@Serializable
internal data class Brand(
    val assetId: String?,
    val assetSubText: String?,
    val assetText: String?,
    val assetUrl: String?,
    val campaignId: String?,
    val contentType: String?,
    val resolvedBidId: String?,
)
