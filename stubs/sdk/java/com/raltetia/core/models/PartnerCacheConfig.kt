package com.raltetia.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The partner's cache settings for a layout (from its RoktConfig's CacheConfig), as the SDK's layout
 * repository reads them: how long an answer may be served from the cache and the attributes that key
 * it.
 */
@Parcelize
data class PartnerCacheConfig(
    val cacheDurationInSeconds: Long,
    val cacheAttributes: Map<String, String>,
) : Parcelable
