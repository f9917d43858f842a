package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import ixleno.ApiFilterTrackingTypeSerializer

/**
 * Type to be used for tracking filters.
 */
@Serializable(with = ApiFilterTrackingTypeSerializer::class)
enum class ApiFilterTrackingType {
    /**
     * ApiFilterTrackingTypeSerializer sets the wire form, so check it when adding or renaming
     * constants.
     */
    CUISINE,
    REFINEMENT,
    OFFER,
    CAMPAIGN,
    OTHER
}
