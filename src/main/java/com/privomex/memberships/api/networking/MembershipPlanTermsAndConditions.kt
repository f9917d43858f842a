/*
 * Holds the location of a plan's terms and conditions as a plain string.
 */
package com.privomex.memberships.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class MembershipPlanTermsAndConditions(
    val url: String
)
