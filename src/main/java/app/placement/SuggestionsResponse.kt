/*
 * Pairs a list of suggestions with the text-search query that was actually used.
 */
package app.placement

import app.search.TextSearchQuery2

data class SuggestionsResponse(
    val usedTextSearchSuggestionsQuery: TextSearchQuery2,
    val suggestions: List<Suggestion>,
)
