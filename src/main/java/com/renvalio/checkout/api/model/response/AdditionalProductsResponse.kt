/*
 * Same shape as AdditionalProducts but holding MembershipResponse items, and null when absent.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class AdditionalProductsResponse(
    val memberships: List<MembershipResponse>? = null
)
