/*
 * Serializable membership status; every field has a default, so missing keys decode to null or
 * empty lists.
 */
package com.privomex.memberships.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class MembershipStatus(
    val membershipId: String? = null,
    val timeline: MembershipTimeline? = null,
    val allowedActions: List<String> = emptyList(),
    val benefits: List<MembershipStatusBenefit> = emptyList(),
    val membershipState: String? = null,
)
