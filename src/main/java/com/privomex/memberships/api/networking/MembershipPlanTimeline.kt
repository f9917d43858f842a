/*
 * Serializable plan duration; a missing field decodes to null.
 */
package com.privomex.memberships.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class MembershipPlanTimeline(
    val duration: String? = null,
)
