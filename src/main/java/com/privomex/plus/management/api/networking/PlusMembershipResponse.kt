/*
 * Wraps the membership object sent under the top-level key membership.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class PlusMembershipResponse(
    val membership: PlusMembershipData
)
