/*
 * Wraps a string with a default, so it can be constructed without arguments.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable @JvmInline value class ApiRestaurantCampaignId(val campaignId: String = "")
