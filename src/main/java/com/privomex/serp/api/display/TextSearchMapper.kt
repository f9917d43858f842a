/*
 * Copies text search state into display objects field by field, changing no values: one carries
 * the activation flag and query, the other the suggestion activation flag, user input, suggestions
 * query and suggestions.
 */
package com.privomex.serp.api.display

import app.display2.DisplayTextSearchData
import app.display2.DisplayTextSearchSuggestionsData
import app.search.TextSearchData
import search.TextSearchSuggestionsState

fun toTextSearch(textSearchData: TextSearchData) = DisplayTextSearchData(
    textSearchActivated = textSearchData.textSearchActivated,
    textSearchQuery = textSearchData.textSearchQuery
)

fun toSuggestionsState(textSearchSuggestionsState: TextSearchSuggestionsState) =
    DisplayTextSearchSuggestionsData(
        textSearchSuggestionsActivated = textSearchSuggestionsState.textSearchSuggestionsActivated,
        textSearchUserInput = textSearchSuggestionsState.textSearchUserInput,
        textSearchSuggestionsQuery = textSearchSuggestionsState.textSearchSuggestionsQuery,
        textSearchSuggestions = textSearchSuggestionsState.textSearchSuggestions
    )
