/*
 * Serializable membership section of an upsell payload; all four fields are non-null.
 */
package com.privomex.memberships.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class MembershipUpsell(
    val title: String,
    val intro: String,
    val icon: IconMembership,
    val benefits: BenefitsContainer
)
