/*
 * Groups text search suggestion state: an activation flag, the user's input, the suggestions query
 * and the suggestion list.
 */
package app.display2

import app.placement.Suggestion
import app.search.QueryText
import app.search.TextSearchQuery2

data class DisplayTextSearchSuggestionsData(
    val textSearchSuggestionsActivated: Boolean,
    val textSearchUserInput: QueryText,
    val textSearchSuggestionsQuery: TextSearchQuery2,
    val textSearchSuggestions: List<Suggestion>
)
