package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/** Group name. */
@Serializable
@JvmInline
value class ApiGroupName(val value: String)
