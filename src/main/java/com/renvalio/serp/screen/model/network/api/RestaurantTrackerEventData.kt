package com.renvalio.serp.screen.model.network.api

import kotlinx.serialization.Serializable

/**
 * Body of a restaurant select event: where the user is, who they are, when the restaurant was
 * shown and chosen, and where it stood in the list. unnamed4 is always sent empty (null).
 */
@Serializable
data class RestaurantTrackerEventData(
    val latitude: String?,
    val longitude: String?,
    val platform: String,
    val unnamed4: String?,
    val anonymousUserId: String,
    val globalUserId: String?,
    val selectTime: String,
    val displayTime: String,
    val conversationId: String,
    val isSponsored: Boolean,
    val deliveryArea: String,
    val isSortApplied: Boolean,
    val resultMode: String,
    val positionInPartnerList: Int,
    val positionInCandidateList: Int,
)
