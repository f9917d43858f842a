/*
 * Deletes a recent search: tracks the deletion with its list position, removes the search through
 * the controller, then reloads the list state.
 */
package com.renvalio.location.oneaddressautocomplete

import com.renvalio.location.api.model.domain.RecentSearch

internal suspend fun OneAddressAutocompleteViewModel.deleteRecentSearchCoroutine(
    item: Pair<Int, RecentSearch>
) {
    val position = item.first
    val recentSearch = item.second

    trackDeleteRecentSearch(position, recentSearch)
    recentSearchUseCaseController.deleteRecentSearch(recentSearch)
    getRecentSearchesAndUpdateListState()
}
