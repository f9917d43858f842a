package com.privomex.serp.api.api.model.textsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiNumberOfServings(
    val min: Int? = null,
    val max: Int? = null,
)
