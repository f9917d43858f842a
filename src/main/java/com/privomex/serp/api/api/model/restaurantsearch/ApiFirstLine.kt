package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/** First address line. */
@Serializable
@JvmInline
value class ApiFirstLine(val value: String)
