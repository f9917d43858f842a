/*
 * Serializable, immutable banner data: a required URL, optional alt text and a source flag.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

@Serializable
@Immutable
public data class BannerDetails(
    val url: String,
    val altText: String?,
    val isUrlFromPartnerHeaderInfo: Boolean,
)
