/*
 * Decodes an invite-details payload with kotlinx.serialization, mapping the JSON keys
 * invalidGiftingInfo and actions onto differently named properties.
 */
package com.privomex.gifting.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only icon and confirmation lack defaults, so with default Json settings both keys must be
 * present; confirmation may be null but not missing.
 */
@Serializable
data class InviteDetailsResponse(
    val icon: IconInfoResponse,
    val welcome: String? = null,
    val title: String? = null,
    val benefits: List<BenefitInfoResponse>? = null,
    val urgency: String? = null,
    val assurance: String? = null,
    @SerialName("invalidGiftingInfo")
    val invalidGiftingInfoResponse: InvalidGiftingInfoResponse? = null,
    @SerialName("actions")
    val actionResponse: List<ActionResponse>? = null,
    val confirmation: Confirmation?
)
