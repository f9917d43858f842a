/*
 * Holds one membership plan decoded with kotlinx.serialization, grouping its price, timeline,
 * benefits and terms.
 */
package com.privomex.memberships.api.networking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key type fills planType, and price may be absent, leaving it null.
 */
@Serializable
data class MembershipPlan(
    @SerialName("type")
    val planType: String,
    val price: MembershipPlanPrice? = null,
    val timeline: MembershipPlanTimeline,
    val benefits: List<MembershipPlanBenefit>,
    val termsAndConditions: MembershipPlanTermsAndConditions
)
