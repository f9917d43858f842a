package com.privomex.serp.api.api.model.textsearch

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiProductId(val value: String)
