/*
 * Serializable benefit entry; type has no default, so decoding without it fails.
 */
package com.privomex.memberships.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class MembershipStatusBenefit(
    val type: String,
)
