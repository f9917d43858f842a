/*
 * Serializable wrapper holding the list of restaurants returned by a text search.
 */
package com.privomex.serp.api.api.model.textsearch

import kotlinx.serialization.Serializable

@Serializable
public data class ApiTextSearchResponse(
    val restaurants: List<ApiTextSearchRestaurant>
)
