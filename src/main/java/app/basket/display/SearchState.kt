/*
 * Lists the states a search can be in: no query, in progress, results with display items and two
 * feature flags, or error.
 */
package app.basket.display

sealed class SearchState {
    data object NoSearchQuery : SearchState()
    data object SearchProgress : SearchState()
    data class SearchResults(
        val displayItems: DisplayItems,
        val isMenuItemProductComposeVersionFeatureEnabled: Boolean,
        val isImagesDynamicAspectRatioFeatureEnabled: Boolean
    ) : SearchState()
    data object SearchError : SearchState()
}
