/*
 * Pairs a recent search with a pinned flag, marked stable for Compose.
 */
package com.renvalio.location.oneaddressautocomplete

import androidx.compose.runtime.Stable
import com.renvalio.location.api.model.domain.RecentSearch

@Stable
data class ReverseGeocodingNearbySavedAddress(
    val recentSearch: RecentSearch,
    val isPinned: Boolean,
)
