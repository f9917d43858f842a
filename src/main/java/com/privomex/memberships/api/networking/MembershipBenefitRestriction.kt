package com.privomex.memberships.api.networking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A restriction on a membership benefit, with an optional minimum amount.
 */
@Serializable
data class MembershipBenefitRestriction(
    @SerialName("type") val type: String,
    @SerialName("minimumAmount") val minimumAmount: Int? = null
)
