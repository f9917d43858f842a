/*
 * Stores the raw text, resets the search error and results, then emits the trimmed text to
 * addressInputText, which drives the suggestion lookup.
 */
package com.renvalio.location.oneaddressautocomplete

internal suspend fun OneAddressAutocompleteViewModel.addressSearchChangedCoroutine(
    text: String
) {
    val searchText = text.trim()
    _state = _state.copy(
        originalInputText = text,
        canClearSearchText = text.isNotBlank(),
        isSearchError = false,
        searchResults = emptyList(),
    )
    addressInputText.emit(searchText)
}
