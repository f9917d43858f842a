package com.privomex.serp.api.api.model.textsearch

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiProductName(val value: String)
