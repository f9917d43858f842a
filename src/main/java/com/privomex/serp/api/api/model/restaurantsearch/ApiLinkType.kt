/*
 * Kinds of link target; JSON mapping goes through ApiLinkTypeSerializer instead of default enum
 * serialization.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import ixleno.ApiLinkTypeSerializer

@Serializable(ApiLinkTypeSerializer::class)
enum class ApiLinkType {
    FILTER,

    RESTAURANT,

    OTHER_LINK_TYPE,
}
