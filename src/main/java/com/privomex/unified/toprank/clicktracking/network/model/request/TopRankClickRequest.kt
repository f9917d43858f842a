/*
 * Serializable click body; the time stamp stays a plain string, so its format is not checked here.
 */
package com.privomex.unified.toprank.clicktracking.network.model.request

import kotlinx.serialization.Serializable

@Serializable
data class TopRankClickRequest(
    val campaignId: String,
    val partnerId: String,
    val clickTimeStamp: String,
    val clickSource: ClickSourceRequest,
)
