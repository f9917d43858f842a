/*
 * Wraps a banner URL string, which is serialized as the bare string rather than as an object.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
public value class ApiRestaurantBannerUrl(public val value: String)
