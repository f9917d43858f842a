/*
 * Groups text-search suggestion data: an activation flag, the user's input, the suggestions query
 * and the list of suggestions.
 */
package search

import app.placement.Suggestion
import app.search.QueryText
import app.search.TextSearchQuery2 as TextSearchSuggestionsQuery

data class TextSearchSuggestionsState(
  val textSearchSuggestionsActivated: Boolean,
  val textSearchUserInput: QueryText,
  val textSearchSuggestionsQuery: TextSearchSuggestionsQuery,
  val textSearchSuggestions: List<Suggestion>
)
