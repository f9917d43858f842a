package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiCuisine(
    val name: String,
    val uniqueName: ApiCuisineUniqueName,
)
