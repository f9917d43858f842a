package com.privomex.serp.api.api.model.textsearch

import kotlinx.serialization.Serializable

/** A price in minor units. */
@Serializable
data class ApiProductPrice(val amount: Int)
