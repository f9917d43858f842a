/*
 * Pairs a recent search with its integer position, marked stable for Compose.
 */
package com.renvalio.location.oneaddressautocomplete

import androidx.compose.runtime.Stable
import com.renvalio.location.api.model.domain.RecentSearch

@Stable
public data class GlobalRecentSearch(
  val position: Int,
  val recentSearch: RecentSearch
)
