/*
 * Holds a plan price as an integer amount, decoded with kotlinx.serialization.
 */
package com.privomex.memberships.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class MembershipPlanPrice(
    val amount: Int
)
