/*
 * Holds a benefit's restrictions, and a missing restrictions key decodes as an empty list.
 */
package com.privomex.memberships.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class MembershipPlanBenefit(
    val restrictions: List<MembershipBenefitRestriction> = emptyList()
)
