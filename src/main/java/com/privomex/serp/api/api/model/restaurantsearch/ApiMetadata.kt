package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Details of the searched location and the tag names of the restaurants returned.
 */
@Serializable
data class ApiMetadata(
    val location: ApiLocation? = null,
    val district: String? = null,
    val deliveryArea: String? = null,
    val area: ApiArea? = null,
    val resultCount: ApiRestaurantsNumber? = null,
    val tagDetails: List<ApiTagDetails> = emptyList(),
)

@Serializable
data class ApiTagDetails(
    val key: ApiTagKey,
    val name: String,
    val priority: Int,
)
