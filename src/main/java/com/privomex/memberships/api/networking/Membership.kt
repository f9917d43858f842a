/*
 * Serializable pairing of a membership plan with its status.
 */
package com.privomex.memberships.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class Membership(
    val plan: MembershipPlan,
    val status: MembershipStatus
) {}
