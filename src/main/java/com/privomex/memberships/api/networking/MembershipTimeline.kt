/*
 * Serializable membership dates kept as raw strings; start and expiry must be present.
 */
package com.privomex.memberships.api.networking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MembershipTimeline(
    val startDate: String,
    val expiryDate: String,
    @SerialName("cancelledDate")
    val cancellationRequestDate: String? = null,
)
