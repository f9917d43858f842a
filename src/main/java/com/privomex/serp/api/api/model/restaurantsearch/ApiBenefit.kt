package com.privomex.serp.api.api.model.restaurantsearch

import ixleno.ApiBenefitSerializer
import kotlinx.serialization.Serializable

/**
 * A benefit a restaurant currently grants; unknown wire values decode as UNKNOWN.
 */
@Serializable(with = ApiBenefitSerializer::class)
enum class ApiBenefit {
    UNLIMITED_FREE_DELIVERY,
    UNKNOWN,
}
