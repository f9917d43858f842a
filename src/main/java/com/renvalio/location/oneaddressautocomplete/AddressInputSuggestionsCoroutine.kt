/*
 * Trims the search text and routes it by length: short text clears suggestions and errors, and a
 * middle range fetches suggestions.
 */
package com.renvalio.location.oneaddressautocomplete

internal suspend fun OneAddressAutocompleteViewModel.addressInputSuggestionsCoroutine(
    inputText: String,
) {
    val searchText = inputText.trim()
    // For example, "  ab " trims to length 2 and clears suggestions; 201 or more characters leave
    // state unchanged.
    when (searchText.length) {
        in 0..2 -> {
            _state = _state.copy(
                suggestions = OneAddressAutocompleteViewModel.emptySuggestions,
                autocompleteError = null,
            )
        }

        in 3..200 -> {
            getSuggestionsByText(searchText)
        }

        else -> {}
    }
}
