/*
 * Holds the memberships list decoded from the memberships endpoint's JSON body.
 */
package com.privomex.memberships.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class MembershipsResponse(
  val memberships: List<Membership>
)
