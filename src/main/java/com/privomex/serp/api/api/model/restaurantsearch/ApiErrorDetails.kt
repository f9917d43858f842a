package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorDetails(
    val errorCode: String,
    val description: String,
)
