/*
 * Enumerates link kinds, with encoding and decoding delegated to ApiLinkTypeSerializer.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import serializers.ApiLinkTypeSerializer

@Serializable(with = ApiLinkTypeSerializer::class)
internal enum class ApiLinkType {
    FILTER,
    RESTAURANT,
    OTHER_LINK_TYPE,
}
