/*
 * Search-results action pairing a text search query with its input source.
 */
package app.search.domain

import app.search.InputSource
import com.privomex.serp.api.api.model.TextSearchQuery

data class PerformTextSearch(
  val textSearchQuery: TextSearchQuery,
  val textSearchQuerySource: InputSource,
) : SerpAction
