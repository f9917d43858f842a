/*
 * Drives a SearchResultsView from a SearchState. render first hides the content and the empty
 * state, then makes the calls for the current state. showDisplayItems handles the results case by
 * either showing the empty state or passing the menu items to the view.
 */
package app.menu.display

import app.basket.display.DisplayItems
import app.basket.display.MenuMarker
import app.basket.display.SearchState

open class SearchResultsPresenter(private val view: SearchResultsView) {
    private fun showDisplayItems(
        displayItems: DisplayItems,
        isMenuItemProductComposeVersionFeatureEnabled: Boolean,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean
    ) {
        // An empty result shows the empty state and hides loading. Otherwise only the MenuMarker
        // entries are passed, so other item types are dropped, and loading is left as the results
        // branch set it.
        if (displayItems.items.isEmpty()) {
            view.showEmptyState()
            view.hideLoading()
        } else {
            view.showItems(
                displayItems.items.filterIsInstance<MenuMarker>(),
                isMenuItemProductComposeVersionFeatureEnabled,
                isImagesDynamicAspectRatioFeatureEnabled
            )
        }
    }

    fun render(displaySearchViewState: SearchState) {
        view.hideContent()
        view.hideEmptyState()
        when (displaySearchViewState) {
            is SearchState.NoSearchQuery -> {
                // With no query, the item list is cleared with both feature flags off.
                view.showItems(emptyList(),
                    isMenuItemProductComposeVersionFeatureEnabled = false,
                    isImagesDynamicAspectRatioFeatureEnabled = false)
                view.hideLoading()
            }
            is SearchState.SearchProgress -> view.showNoSearchResults()
            is SearchState.SearchResults -> {
                view.showLoading()
                showDisplayItems(
                    displaySearchViewState.displayItems,
                    isMenuItemProductComposeVersionFeatureEnabled = displaySearchViewState.isMenuItemProductComposeVersionFeatureEnabled,
                    isImagesDynamicAspectRatioFeatureEnabled = displaySearchViewState.isImagesDynamicAspectRatioFeatureEnabled
                )
            }
            is SearchState.SearchError -> {
                view.showError()
                view.hideLoading()
            }
        }
    }
}
