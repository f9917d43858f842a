/*
 * Wraps a campaign id string; serialized output holds only the string, without the campaignId
 * property name.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
public value class ApiRestaurantCampaignId(
    public val campaignId: String,
)
